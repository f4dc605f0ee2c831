package com.cymero.cloudjw.model;

/**
 * A content push: its extras are the pushed news item.
 */
public class CmsPushBean {
    private ListBean extras;

    public ListBean getExtras() {
        return extras;
    }

    public void setExtras(ListBean extras) {
        this.extras = extras;
    }
}
