/*
 * Event holding two strings, each with a plain getter and setter; both stay null unless set.
 */
package com.cymero.cloudjw.model.EventMessage;

/** 发给网页页面的事件：takeObject 为目标页面类名，callBack 为要执行的js */
public class VideoEventMessage {
    private String takeObject;
    private String callBack;

    public String getTakeObject() {
        return takeObject;
    }

    public void setTakeObject(String takeObject) {
        this.takeObject = takeObject;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }
}
