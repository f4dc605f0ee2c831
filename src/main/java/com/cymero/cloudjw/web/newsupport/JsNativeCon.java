/*
 * Receives page calls on the "jsNative" bridge and routes each one by the number JsUtils.code
 * finds for the method name. A name never registered through JsUtils.reflect maps to 0, falls to
 * the default branch and does nothing.
 */
package com.cymero.cloudjw.web.newsupport;

import android.webkit.JavascriptInterface;

import com.cymero.cloudjw.web.CloudJsInterFace;

/** 页面中的 "jsNative" 对象：按 CallMethodCode 的编号分发调用 */
public class JsNativeCon {
    private CloudJsInterFace.HideViewCallBack mHideView;
    private CloudJsInterFace.LocationListener mLocationListener;

    @JavascriptInterface
    public void call(String method, String param) {
        switch (JsUtils.code(method)) {
            case CallMethodCode.HIDE_TITLE:
                if (mHideView != null) {
                    // param must parse as an integer; a non-numeric string makes parseInt throw
                    // NumberFormatException out of call, and a missing callback means the call is
                    // silently ignored.
                    mHideView.hideTitleView(Integer.parseInt(param));
                }
                break;
            case CallMethodCode.LOCATION:
                JsUtils.location(mLocationListener, param);
                break;
            default:
                break;
        }
    }

    public void setOnHideView(CloudJsInterFace.HideViewCallBack hideView) {
        mHideView = hideView;
    }

    public void setOnLocationListener(CloudJsInterFace.LocationListener locationListener) {
        mLocationListener = locationListener;
    }
}
