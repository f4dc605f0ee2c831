/*
 * Sends a third-party login request and routes the reply to one of three ThirdLoginView callbacks.
 * The presenter holds only the view given to bind. Each call to sendThirdLoginRequest posts to
 * api/login/third and answers through the HttpUtils callback.
 */
package com.cymero.cloudjw.login.presenter;

import android.text.TextUtils;

import com.cymero.cloudjw.login.view.ThirdLoginView;
import com.cymero.cloudjw.model.ThirdLoginModel;
import com.cymero.cloudjw.utils.http.HttpUtils;

public class ThirdLoginPresenter {

    private final ThirdLoginView mView;

    /**
     * Private, so instances come only from bind.
     */
    private ThirdLoginPresenter(ThirdLoginView view) {
        mView = view;
    }

    public static ThirdLoginPresenter bind(ThirdLoginView view) {
        return new ThirdLoginPresenter(view);
    }

    /**
     * 第三方登录；返回无 token 时表示该账号未绑定手机号
     */
    public void sendThirdLoginRequest(String type, String unionId, String openId, String registrationId) {
        HttpUtils.post("api/login/third", HttpUtils.params("type", type, "unionId", unionId, "openId", openId,
                "registrationId", registrationId), ThirdLoginModel.class, new HttpUtils.CallBack<ThirdLoginModel>() {
            @Override
            public void onSuccess(ThirdLoginModel result) {
                // A reply with null data, or with a null or empty token, goes to
                // thirdLoginBinding, so that callback must cope with a result whose data is null.
                // Only a non-empty token counts as a finished login.
                if (result.getData() == null || TextUtils.isEmpty(result.getData().getToken())) {
                    mView.thirdLoginBinding(result);
                } else {
                    mView.thirdLoginSuccess(result);
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure text from HttpUtils is passed on unchanged.
                mView.thirdLoginFail(msg);
            }
        });
    }
}
