/*
 * Event carrying a channel id and a url. Both are fixed at construction and exposed only through
 * getters.
 */
package com.cymero.cloudjw.model.EventMessage;

public class JumpColumns {
    private String channelId;
    private String url;

    public JumpColumns(String channelId, String url) {
        this.channelId = channelId;
        this.url = url;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUrl() {
        return url;
    }
}
