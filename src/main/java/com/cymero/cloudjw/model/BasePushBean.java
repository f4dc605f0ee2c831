/*
 * Holds a push message's type, its url and free-form extras. Extras stays a fastjson JSONObject,
 * so fields not modelled here can still be read. Serializable lets instances be written with Java
 * serialization.
 */
package com.cymero.cloudjw.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The extras of a push message.
 */
public class BasePushBean implements Serializable {
    private String type;
    private String url;
    private JSONObject extras;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }
}
