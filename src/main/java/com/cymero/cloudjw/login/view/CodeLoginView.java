package com.cymero.cloudjw.login.view;

//手机号+验证码登录/绑定
public interface CodeLoginView {

    void codeSent(String msg);

    //userInfo 为用户信息 JSON
    void loginSuccess(String userInfo);

    void loginFail(String msg);
}
