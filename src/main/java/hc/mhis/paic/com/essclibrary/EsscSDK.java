/*
 * Holds process-wide settings and entry points for an SDK whose single instance is created by
 * init. Creating it sets up OkHttpUtils, the Biap config, the scan-code display, a public-key
 * request and a version check. The entry methods startSdk, pullCashierDesk, startPaFace and
 * startScanCode read Biap's version flag. If it is set they launch the matching activity, with
 * face and scan first asking for camera and storage permission; otherwise they show an upgrade
 * toast on the main thread. Static fields share face-detection frames between callers, and a
 * static tag-to-activity map lets closeSDK and destoryFlagActivity finish registered activities.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import essclib.esscpermission.Action;
import essclib.esscpermission.AndPermission;
import essclib.esscpermission.runtime.Permission;
import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.net.LogUtils;
import essclib.pingan.ai.request.biap.net.OkHttpUtils;

import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCScanCodeActivity;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.scancode.activity.ZXingLibrary;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EsscSDK {
    /**
     * Stays null until init runs, so getInstance returns null before then.
     */
    private static EsscSDK instance;
    /**
     * These frames are static and shared by every caller; each setter overwrites the previous
     * frame, and a getter returns null until its setter has run.
     */
    private static PaFaceDetectFrame faceInfo;
    private static PaFaceDetectFrame eyeFaceInfo;
    private static PaFaceDetectFrame headFaceInfo;
    private static PaFaceDetectFrame rightHeadFaceInfo;
    private static PaFaceDetectFrame leftHeadFaceInfo;
    /**
     * Has a default, unlike mBackIconColor, which stays null until it is set.
     */
    private String mTitleColor = "#666F78";  //标题颜色
    private String mTextColor = "#ffffffff";
    private boolean isStateLigth = true;
    private DownloadListener mDownloadListener;  //webview下载监听
    private PayCallBack mPayCallBack;  //拉起收银台
    private Application application;//系统application引用
    private static PaFaceDetectFrame mouthFaceInfo;
    private String mBackIconColor;   //回退图标颜色值

    /**
     * Sent to Biap's version check when the instance is built.
     */
    private String mVersionCode = "1.0.2";

    /**
     * Maps a tag to its activity. An entry is removed when this class finishes its activity.
     */
    private static Map<String, Activity> destoryMap = new HashMap<>();


     /**
     * 判断是否是主线程
     * */
    public boolean isMainThread(){
        // True only when the calling thread is the one that owns the main Looper.
        return Looper.getMainLooper().getThread()==Thread.currentThread();
    }

    public static EsscSDK getInstance() {
        return instance;
    }

    /**
     * A second activity registered under the same tag replaces the first, and the map keeps a
     * reference to it until it is finished through this class.
     */
    public static void addDestoryActivity(AppCompatActivity activity, String tag) {
        destoryMap.put(tag, activity);
    }

    public static PaFaceDetectFrame getAceFaceInfo() {
        return faceInfo;
    }
    public static PaFaceDetectFrame getMouthAceFaceInfo() {
        return mouthFaceInfo;
    }

    public DownloadListener getWebViewDownLoadListener() {
        return mDownloadListener;
    }

    public void setWebViewDownLoadListener(DownloadListener mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
    }

    public void setmPayCallBack(PayCallBack mPayCallBack) {
        this.mPayCallBack = mPayCallBack;
    }

    public static PaFaceDetectFrame getHeadAceFaceInfo() {
        return headFaceInfo;
    }

    public static PaFaceDetectFrame getAceEyeFaceInfo() {
        return eyeFaceInfo;
    }

    public static PaFaceDetectFrame getAceRightHeadInfo() {
        return rightHeadFaceInfo;
    }

    public static PaFaceDetectFrame getAceLeftHeadInfo() {
        return leftHeadFaceInfo;
    }

    public String getTitleColor() {
        return mTitleColor;
    }

    public String getTextColor() {
        return mTextColor;
    }

    public static void setAceFaceInfo(PaFaceDetectFrame faceInfo) {
        EsscSDK.faceInfo = faceInfo;
    }

    public static void setAceEyeFaceInfo(PaFaceDetectFrame eyeFaceInfo) {
        EsscSDK.eyeFaceInfo = eyeFaceInfo;
    }
    public static void setAceMouthFaceInfo(PaFaceDetectFrame mouthFaceInfo) {
        EsscSDK.mouthFaceInfo = mouthFaceInfo;
    }

    public static void setAceHeadFaceInfo(PaFaceDetectFrame headFaceInfo) {
        EsscSDK.headFaceInfo = headFaceInfo;
    }

    public static void setAceRightHeadInfo(PaFaceDetectFrame rightHeadFaceInfo) {
        EsscSDK.rightHeadFaceInfo = rightHeadFaceInfo;
    }

    public static void setAceLeftHeadInfo(PaFaceDetectFrame leftHeadFaceInfo) {
        EsscSDK.leftHeadFaceInfo = leftHeadFaceInfo;
    }

    /**
     * Stores the title color and the status flag together; the one-argument overload leaves the
     * flag unchanged.
     */
    public void setTitleColor(String titleColor, boolean isStateLigth) {
        this.setTitleColor(titleColor);
        this.isStateLigth = isStateLigth;
    }

    public void setTitleColor(String titleColor) {
        this.mTitleColor = titleColor;
    }
    public void setTextColor(String textColor) {
        this.mTextColor = textColor;
    }

    public boolean getStateLight() {
        return isStateLigth;
    }

    /**
     * Private, so the only way to build the SDK is through init, which runs this setup once per
     * process.
     */
    private EsscSDK(Application application, String config) {
        this.application = application;
        OkHttpUtils.init();
        Biap.getInstance().setConfig(config);
        // 初始化扫码显示界面
        ZXingLibrary.initDisplayOpinion(application);
        //获取公钥
        Biap.getInstance().postPublicKey();
        Biap.getInstance().checkVersionCode(mVersionCode);
        // Debug logging is turned off only after the setup calls above have run.
        LogUtils.setDEBUG(false);
    }


    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls build one
     * instance. Later calls, even with a different application or config, keep the first instance.
     */
    public static void init(Application application, String config) {

        synchronized (EsscSDK.class) {
            if (instance == null) {
                synchronized (EsscSDK.class) {
                    if (instance == null) {
                        instance = new EsscSDK(application, config);
                    }
                }
            }
        }
    }

    /**
     * 显示短消息
     * */
    public void showShortToast(String msg){
        // Uses the stored Application context rather than an activity, and must run on a Looper
        // thread; the start methods route off-thread calls to the main Looper for that reason.
        Toast.makeText(application,msg,Toast.LENGTH_SHORT).show();
    }
    /**
     * Finishes every registered activity and empties the registry.
     */
    public void closeSDK() {
        LogUtils.e("--------关闭SDK-----------");
        destoryActivity();
    }

    /**
     * 根据 tag 关闭指定的activity
     */
    public void destoryFlagActivity(String tag) {
        // Acts only when the tag is non-empty and mapped to an activity, and remove both
        // unregisters the activity and returns it to be finished. An unknown tag only produces the
        // final log line.
        if (destoryMap.keySet().size() > 0) {
            if (!TextUtils.isEmpty(tag) && destoryMap.get(tag) != null) {
                LogUtils.e("--------关闭-----------" + destoryMap.get(tag));
                destoryMap.remove(tag).finish();
            }
        }
        LogUtils.e("--------指定activity关闭-----------");
    }

   /**
     * 销毁所有activity
     * */
    private void destoryActivity() {
        // Finishes every registered activity, then empties the map.
        Set<String> set = destoryMap.keySet();
        // The loop only reads the map and clears it afterwards, because removing entries during
        // iteration would throw ConcurrentModificationException.
        if (set.size() > 0) {
            for (String key : set) {
                if (destoryMap.get(key) != null) {
                    LogUtils.e("--------关闭-----------" + destoryMap.get(key));
                    destoryMap.get(key).finish();
                }
            }
            destoryMap.clear();
        }
        LogUtils.e("--------SDK全部关闭-----------");
    }

    /**
     * The params string is appended unchanged after a "?", so a pay desk address D with params
     * "a=1" becomes "D?a=1". When the host has set a PayCallBack it gets that URL and callBack is
     * not used; otherwise the SDK opens it itself.
     */
    public void pullCashierDesk(Context context, String params, ESSCCallBack callBack) {
        if (mPayCallBack != null) {
            mPayCallBack.onpulldesk(Biap.getInstance().getPayDesk() + "?" + params);
        } else {
            startSdk(context, Biap.getInstance().getPayDesk() + "?" + params, callBack);
        }
    }

    /**
     * When called from pullCashierDesk, orderNumber holds the full cashier URL rather than an
     * order number.
     */
    public void startSdk(Context context, String orderNumber, ESSCCallBack callBack) {
        LogUtils.e("--------启动SDK-----------");
        // A false version flag blocks the launch and only shows the upgrade toast.
        if (Biap.getInstance().getVersionFlag()) {
            ESSCMainActivity.start(context, orderNumber, callBack);
        } else {
            if (isMainThread()){
                showShortToast("请升级SDK");
            }else {
                // Off the main thread the toast is handed to the main Looper, so this thread is
                // neither given a Looper nor blocked.
                new Handler(Looper.getMainLooper()).post(() -> showShortToast("请升级SDK"));
            }
        }
    }

    /**
     * type and the listener reach ESSCFaceDetectActivity only after camera and storage permission
     * is granted.
     */
    public void startPaFace(Activity activity, String type, PingAnFaceLitener paFaceLitener) {
        if (Biap.getInstance().getVersionFlag()) {
            requestPer(activity, type, paFaceLitener,
                    Permission.Group.CAMERA, Permission.Group.STORAGE);
        } else {
            if (isMainThread()){
                showShortToast("请升级SDK");
            }else {
                new Handler(Looper.getMainLooper()).post(() -> showShortToast("请升级SDK"));
            }
        }
    }
    public void startScanCode(Activity activity) {
        if (Biap.getInstance().getVersionFlag()) {
            requestScanPer(activity,
                    Permission.Group.CAMERA, Permission.Group.STORAGE);
        } else {
            if (isMainThread()){
                showShortToast("请升级SDK");
            }else {
                new Handler(Looper.getMainLooper()).post(() -> showShortToast("请升级SDK"));
            }
        }
    }
    /**
     * On denial only a toast is shown and the listener is never called, so the caller gets no
     * callback.
     */
    private void requestPer(Activity activity, String type, PingAnFaceLitener paFaceLitener, String[]... permissionNames) {
        AndPermission.with(activity).runtime().permission(permissionNames).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ESSCFaceDetectActivity.toNextActivity(activity, type, paFaceLitener);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showShortToast("请先赋予权限");
            }
        }).start();
    }


    /**
     * Same flow as requestPer, but a grant opens the scan activity.
     */
    private void requestScanPer(Activity activity, String[]... permissionNames) {
        AndPermission.with(activity).runtime().permission(permissionNames).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ESSCScanCodeActivity.toScanActivity(activity);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showShortToast("请先赋予权限");
            }
        }).start();
    }

    /**
     * 设置返回图标颜色值
     * @param mBackIconColor 返回图标颜色值
     * */
    public void setBackIconColor(String mBackIconColor) {
        this.mBackIconColor = mBackIconColor;
    }

    /**
     * Returns null until setBackIconColor has been called.
     */
    public String getBackIconColor() {
        return mBackIconColor;
    }
}
