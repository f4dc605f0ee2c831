/*
 * Holds a data list of shortcut entries, each a label and a protocolUrl string, with plain
 * accessors only.
 */
package com.cymero.cloudjw.model.bean;

import java.util.List;

/**
 * Shortcut entries (api/main/shortcuts): launcher shortcuts and the "+" popup.
 */
public class ShortcutConfigBean {
    /**
     * Null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String label;
        /**
         * Stored as given, with no url format check.
         */
        private String protocolUrl;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getProtocolUrl() {
            return protocolUrl;
        }

        public void setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
        }
    }
}
