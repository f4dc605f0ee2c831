/*
 * Wraps a data list of title/url pairs, with plain accessors and no logic.
 */
package com.cymero.cloudjw.model;

import java.util.List;

/**
 * 个人中心功能项
 */
public class EsUserCenterItemModel {
    /**
     * Null until set.
     */
    private List<EsCentermodel> data;

    public List<EsCentermodel> getData() {
        return data;
    }

    public void setData(List<EsCentermodel> data) {
        this.data = data;
    }

    /**
     * One entry: a title and the url it points to.
     */
    public static class EsCentermodel {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
