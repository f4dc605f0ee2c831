/*
 * Keeps a static name-to-code table that reflect fills and call dispatch reads through code, and
 * answers location requests from the system's last known fix. reflect has to run before code can
 * return anything but 0.
 */
package com.cymero.cloudjw.web.newsupport;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.model.LocationModel;
import com.cymero.cloudjw.web.CloudJsInterFace;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class JsUtils {
    /**
     * Private and static, so it is shared by every bridge instance and only reflect writes to it;
     * reflecting a class twice overwrites the same names with the same values.
     */
    private static final Map<String, Integer> CODES = new HashMap<>();

    //读取类中 int 常量：名称 -> 编号
    public static void reflect(Class<?> cls) {
        for (Field f : cls.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                try {
                    CODES.put(f.getName(), f.getInt(null));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    static int code(String method) {
        Integer code = CODES.get(method);
        return code == null ? 0 : code;
    }

    //系统最后已知位置，在主线程回调；无位置或无权限时 type 为 0
    public static void location(CloudJsInterFace.LocationListener listener, String method) {
        LocationManager manager = (LocationManager) BdApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            // Providers are tried in the order returned; once one of them yields a fix, later
            // providers are no longer queried.
            for (String provider : manager.getProviders(true)) {
                if (last == null) {
                    last = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException ignored) {
        }
        LocationModel model = new LocationModel();
        if (last != null) {
            model.setLatitude(last.getLatitude());
            model.setLongitude(last.getLongitude());
        }
        // type 1 means a fix was found; with no fix the model keeps whatever default coordinates
        // LocationModel starts with.
        int type = last == null ? 0 : 1;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocation(model, method, type));
        }
    }
}
