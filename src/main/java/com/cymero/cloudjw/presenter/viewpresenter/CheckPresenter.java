/*
 * Checks whether a phone number is registered and sends third-party login requests, turning each
 * JSON reply into one of the view's callbacks. Both methods post through HttpUtils, parse the
 * string body with fastjson and branch on a field of its data object. Network failures go straight
 * to the matching fail callback.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.presenter.viewinterface.CheckPhoneView;
import com.cymero.cloudjw.utils.http.HttpUtils;

public class CheckPresenter {

    private final CheckPhoneView mView;

    public CheckPresenter(CheckPhoneView view) {
        mView = view;
    }

    //手机号是否已注册
    public void checkPhone(String phone) {
        HttpUtils.post("api/login/check", HttpUtils.params("phone", phone), String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                // When data.exist is true the number is already registered and the view goes to
                // login. Otherwise the number passes the check. In both cases the server's msg is
                // passed on.
                if (json.getJSONObject("data").getBooleanValue("exist")) {
                    mView.toLogin(json.getString("msg"));
                } else {
                    mView.checkSuccess(json.getString("msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.checkFail(msg);
            }
        });
    }

    public void sendThirdLoginRequest(String type, String openId, String registrationId) {
        HttpUtils.post("api/login/third", HttpUtils.params("type", type, "openId", openId, "registrationId", registrationId),
                String.class, new HttpUtils.CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject data = JSON.parseObject(result).getJSONObject("data");
                        // A missing data object or an empty token sends the raw reply to
                        // thirdLoginBinding. A non-empty token sends the same raw reply to
                        // thirdLoginSuccess, so the view parses it itself.
                        if (data == null || TextUtils.isEmpty(data.getString("token"))) {
                            mView.thirdLoginBinding(result);
                        } else {
                            mView.thirdLoginSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.thirdLoginFail(msg);
                    }
                });
    }
}
