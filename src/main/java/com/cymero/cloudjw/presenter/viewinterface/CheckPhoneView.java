/*
 * Callbacks for a phone-number check and for a third-party login, each passing a message or result
 * string.
 */
package com.cymero.cloudjw.presenter.viewinterface;

public interface CheckPhoneView {

    //新手机号
    void checkSuccess(String msg);

    //已注册的手机号
    void toLogin(String msg);

    void checkFail(String msg);

    void thirdLoginSuccess(String result);

    void thirdLoginFail(String result);

    void thirdLoginBinding(String result);
}
