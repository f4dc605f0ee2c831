/*
 * Holds an optional DataBean under data with three strings: initPage, link and showTime.
 */
package com.cymero.cloudjw.model;

/**
 * Splash page of a site (api/main/initPage); data is null when the site has none.
 */
public class InitPageModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All three fields are null until set.
     */
    public static class DataBean {
        private String initPage;
        private String link;
        /**
         * Kept as a String; no parsing is done here.
         */
        private String showTime;

        public String getInitPage() {
            return initPage;
        }

        public void setInitPage(String initPage) {
            this.initPage = initPage;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }
    }
}
