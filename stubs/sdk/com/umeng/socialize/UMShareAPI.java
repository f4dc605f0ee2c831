// Stand-in for UMeng share: third-party sign-in is not rebuilt; each platform answers with an identity for this device (id kept in SharedPreferences "umeng").
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) { this.context = context.getApplicationContext(); }
    public static UMShareAPI get(Context context) { return new UMShareAPI(context); }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (platform == null) {
                listener.onError(null, 0, new Throwable("未选择登录平台"));
                return;
            }
            listener.onStart(platform);
            // Completes at once without opening any platform app, so onCancel is never called;
            // with UMeng the user signs in within that app first.
            listener.onComplete(platform, 0, identity(platform));
        });
    }

    private Map<String, String> identity(SHARE_MEDIA platform) {
        SharedPreferences p = context.getSharedPreferences("umeng", Context.MODE_PRIVATE);
        String device = p.getString("device_id", null);
        if (device == null) {
            device = UUID.randomUUID().toString();
            p.edit().putString("device_id", device).apply();
        }
        String openid = id(platform + device + "openid");
        Map<String, String> m = new HashMap<>();
        m.put("openid", openid);
        m.put("uid", platform == SHARE_MEDIA.SINA ? id(platform + device + "uid") : openid);
        m.put("unionid", id(device + "unionid"));
        m.put("access_token", id(platform + device + "token"));
        m.put("refresh_token", id(platform + device + "refresh"));
        // expires_in is fixed at 7200 and iconurl is empty, unlike UMeng, which passes the
        // platform's own values.
        m.put("expires_in", "7200");
        m.put("name", platform.name().toLowerCase() + "_" + openid.substring(0, 6));
        m.put("gender", openid.charAt(0) < '8' ? "男" : "女");
        m.put("iconurl", "");
        return m;
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** The real SDK gets sign-in results here; this stand-in answers directly. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void release() { }
}
