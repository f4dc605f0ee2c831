/*
 * Page scripts call the methods marked as JavaScript interfaces, which may run off the main
 * thread; that is why UI work is posted to the activity. Title hiding and location go to callbacks
 * set by the host, page jumps and face collection run on the activity's UI thread, and reading
 * aloud goes to the shared speech helper. The activity is required for jumps and face collection,
 * and the no-argument constructor leaves it null.
 */
package com.cymero.cloudjw.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.activity.FaceCollectActivity;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.LocationModel;
import com.cymero.cloudjw.utils.H5Utils.SpeechUtils;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.web.newsupport.JsUtils;

/**
 * 页面中的 "bd" 对象：隐藏标题、定位、页面跳转、人脸采集、全文朗读
 */
public class CloudJsInterFace {
    /**
     * Request code passed to face collection; the activity that receives the result has to match
     * on it.
     */
    private static final int FACE_REQUEST_CODE = 1007;
    private final Activity mActivity;
    /**
     * Each listener is optional: hideTitle skips a null one, while getLocation passes its listener
     * on as it is.
     */
    private HideViewCallBack mHideView;
    private LocationListener mLocationListener;
    private OnPageJump mPageJump;

    public interface HideViewCallBack {
        //0 隐藏标题栏
        void hideTitleView(int visible);
    }

    public interface LocationListener {
        //type 1 已定位，0 无定位
        void onLocation(LocationModel locationModel, String method, int type);
    }

    public interface OnPageJump {
        void onPageJump();
    }

    public CloudJsInterFace() {
        this(null);
    }

    public CloudJsInterFace(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void hideTitle(int visible) {
        if (mHideView != null) {
            mHideView.hideTitleView(visible);
        }
    }

    //定位结果以JSON传给页面的 method 函数
    @JavascriptInterface
    public void getLocation(String method) {
        // The method name is passed along so that the helper can deliver the location result to
        // that page function.
        JsUtils.location(mLocationListener, method);
    }

    //打开页面传来的内容（ListBean 的JSON）
    @JavascriptInterface
    public void pageJump(String json) {
        mActivity.runOnUiThread(() -> {
            // The json is parsed into a ListBean and opened, and the listener runs after the jump
            // has been started.
            StaticMethod.dealPageJump(mActivity, JSON.parseObject(json, ListBean.class));
            if (mPageJump != null) {
                mPageJump.onPageJump();
            }
        });
    }

    @JavascriptInterface
    public void faceCollect(String callBackName) {
        // The stored token and the page's callback name go to face collection together with the
        // request code.
        mActivity.runOnUiThread(() -> FaceCollectActivity.Companion.start(ShareConstantsValue.getInstance().getToken(),
                mActivity, FACE_REQUEST_CODE, callBackName));
    }

    @JavascriptInterface
    public void readAloud(String text) {
        // Uses the speech helper's single instance, so stopRead stops the same player that this
        // starts.
        SpeechUtils.getInstance().play(text);
    }

    @JavascriptInterface
    public void stopRead() {
        SpeechUtils.getInstance().stop();
    }

    public void setOnHideView(HideViewCallBack hideView) {
        mHideView = hideView;
    }

    public void setOnLocationListener(LocationListener locationListener) {
        mLocationListener = locationListener;
    }

    public void setOnPageJumpListener(OnPageJump pageJump) {
        mPageJump = pageJump;
    }
}
