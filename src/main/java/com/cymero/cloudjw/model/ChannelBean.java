/*
 * Wraps a data list of channels. Each channel has an id, a name, an int type, a link and a
 * default-content flag. Only getters and setters, no logic.
 */
package com.cymero.cloudjw.model;

import java.util.List;

public class ChannelBean {
    /**
     * Null until set; callers must check it before iterating.
     */
    private List<Channel> data;

    public List<Channel> getData() {
        return data;
    }

    public void setData(List<Channel> data) {
        this.data = data;
    }

    public static class Channel {
        private String id;
        private String name;
        private int type;
        private String link;
        /**
         * Defaults to false when never set.
         */
        private boolean defaultContent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isDefaultContent() {
            return defaultContent;
        }

        public void setDefaultContent(boolean defaultContent) {
            this.defaultContent = defaultContent;
        }
    }
}
