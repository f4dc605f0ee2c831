/*
 * Holds a menu list under data. Each MenusData has an id, a name, a string type, a link, an int
 * linkMode and a select flag. Both classes implement Serializable, so they can be written with
 * Java serialization, provided the list itself is a serializable implementation.
 */
package com.cymero.cloudjw.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bottom menus of a site (api/main/menus).
 */
public class MenusModel implements Serializable {
    /**
     * Public and also behind accessors, so it can be read or replaced directly.
     */
    public List<MenusData> data;

    public List<MenusData> getData() {
        return data;
    }

    public void setData(List<MenusData> data) {
        this.data = data;
    }

    public static class MenusData implements Serializable {
        private String id;
        private String name;
        private String type;
        private String link;
        private int linkMode;
        /**
         * Starts false and changes only through setSelect; no other field updates it.
         */
        private boolean select;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getLinkMode() {
            return linkMode;
        }

        public void setLinkMode(int linkMode) {
            this.linkMode = linkMode;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
