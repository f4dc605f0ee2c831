/*
 * Wraps a list of ListBean items under data, so each card follows ListBean's getItemType rule for
 * its row kind.
 */
package com.cymero.cloudjw.model.bean;

import com.cymero.cloudjw.model.ListBean;

import java.util.List;

/**
 * Today's hot cards (api/main/hotCards).
 */
public class HomeCardBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, unlike the list in NewsDataListBean, which starts empty.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }
}
