/*
 * Sends the phone-code login requests and reports each outcome to the view. sendCode asks the
 * server to text a code, and login and bind post that code, with bind adding the other platform's
 * account details. login and bind share one handler that passes the raw response string to
 * loginSuccess. Any failed request, including sending the code, goes to loginFail.
 */
package com.cymero.cloudjw.login.presenter;

import com.cymero.cloudjw.login.view.CodeLoginView;
import com.cymero.cloudjw.utils.http.HttpUtils;

public class CodeLoginPresenter {

    private final CodeLoginView mView;

    public CodeLoginPresenter(CodeLoginView view) {
        mView = view;
    }

    public void sendCode(String phone) {
        HttpUtils.post("api/login/sms", HttpUtils.params("phone", phone), String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply body is ignored; the view gets only a fixed confirmation message.
                mView.codeSent("验证码已发送");
            }

            @Override
            public void onFail(String msg) {
                mView.loginFail(msg);
            }
        });
    }

    public void login(String phone, String code) {
        post("api/login/code", HttpUtils.params("phone", phone, "code", code));
    }

    //绑定第三方账号并登录
    public void bind(String phone, String code, String type, String openId, String unionId, String iconUrl) {
        post("api/login/bind", HttpUtils.params("phone", phone, "code", code, "type", type, "openId", openId,
                "unionId", unionId, "iconUrl", iconUrl));
    }

    /**
     * Shared by login and bind, so both report success and failure the same way.
     */
    private void post(String path, java.util.Map<String, String> params) {
        HttpUtils.post(path, params, String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                mView.loginSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                mView.loginFail(msg);
            }
        });
    }
}
