/*
 * Holds a data list of services, each a name, an icon and a url, with only getters and setters.
 */
package com.cymero.cloudjw.model;

import java.util.List;

public class DefaultServiceModel {
    /**
     * Starts null; an unset list is not replaced with an empty one.
     */
    private List<Service> data;

    public List<Service> getData() {
        return data;
    }

    public void setData(List<Service> data) {
        this.data = data;
    }

    /**
     * icon and url are kept as plain strings, with no format check.
     */
    public static class Service {
        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
