/*
 * Holds one page of news under data. NewsListBean carries the hasNext flag, the ListBean items and
 * the subscription list. Both lists start as empty ArrayLists, so callers can iterate them before
 * any setter runs, but setList or setSubcribtions with null replaces that.
 */
package com.cymero.cloudjw.model;

import java.util.ArrayList;
import java.util.List;

/** 新闻列表一页：data.list 条目，data.hasNext 是否有下一页，data.subcribtions 订阅号（关注页） */
public class NewsDataListBean {
    private NewsListBean data;

    public NewsListBean getData() {
        return data;
    }

    public void setData(NewsListBean data) {
        this.data = data;
    }

    public static class NewsListBean {
        private boolean hasNext;
        /**
         * Starts empty rather than null; a setter may still store null.
         */
        private List<ListBean> list = new ArrayList<>();
        private List<SubcribtionBean> subcribtions = new ArrayList<>();

        /**
         * False by default, so a page without the flag reads as the last page.
         */
        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<SubcribtionBean> getSubcribtions() {
            return subcribtions;
        }

        public void setSubcribtions(List<SubcribtionBean> subcribtions) {
            this.subcribtions = subcribtions;
        }

        /** 订阅号；只有 name 的条目是"关注更多" */
        public static class SubcribtionBean {
            private String id;
            private String name;
            private String icon;
            /**
             * Defaults to 0 when unset.
             */
            private int fans;
            /**
             * Defaults to false when unset, so an entry reads as not followed.
             */
            private boolean followed;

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getFans() {
                return fans;
            }

            public void setFans(int fans) {
                this.fans = fans;
            }

            public boolean isFollowed() {
                return followed;
            }

            public void setFollowed(boolean followed) {
                this.followed = followed;
            }
        }
    }
}
