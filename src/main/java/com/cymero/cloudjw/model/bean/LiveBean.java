/*
 * Wraps a single LiveStatusBean.BodyBean, reusing its id, status and openTime fields.
 */
package com.cymero.cloudjw.model.bean;

/** 单个直播的状态 */
public class LiveBean {
    private LiveStatusBean.BodyBean body;

    public LiveStatusBean.BodyBean getBody() {
        return body;
    }

    public void setBody(LiveStatusBean.BodyBean body) {
        this.body = body;
    }
}
