/*
 * Callbacks a third-party login presenter uses to report a login, a failure or an account with no
 * bound phone.
 */
package com.cymero.cloudjw.login.view;

import com.cymero.cloudjw.model.ThirdLoginModel;

public interface ThirdLoginView {

    void thirdLoginSuccess(ThirdLoginModel data);

    void thirdLoginFail(String msg);

    //未绑定手机号
    void thirdLoginBinding(ThirdLoginModel data);
}
