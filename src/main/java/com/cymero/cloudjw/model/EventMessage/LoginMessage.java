/*
 * Event holding a login flag and a data string. isLogin and getLogin return the same field, so
 * either accessor works.
 */
package com.cymero.cloudjw.model.EventMessage;

/**
 * 登录事件，loginData 为用户信息 JSON
 */
public class LoginMessage {

    private boolean login;
    private String loginData;

    public boolean isLogin() {
        return login;
    }

    public boolean getLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getLoginData() {
        return loginData;
    }

    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }
}
