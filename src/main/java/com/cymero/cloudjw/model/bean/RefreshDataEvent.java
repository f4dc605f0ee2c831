/*
 * Event with a single login flag, false unless set through setIslogin.
 */
package com.cymero.cloudjw.model.bean;

/** 登录状态变化后刷新关注页 */
public class RefreshDataEvent {
    private boolean islogin;

    public boolean isIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }
}
