/*
 * Holds a list of BodyBean entries, each an id, an int status and an openTime string. LiveBean
 * reuses BodyBean for a single entry.
 */
package com.cymero.cloudjw.model.bean;

import java.util.List;

/** 一组直播的状态：body 中每项 id 为 liveId */
public class LiveStatusBean {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {
        private String id;
        /**
         * An int that reads 0 when unset; its codes are not defined here.
         */
        private int status;
        /**
         * Kept as text, with no parsing.
         */
        private String openTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }
    }
}
