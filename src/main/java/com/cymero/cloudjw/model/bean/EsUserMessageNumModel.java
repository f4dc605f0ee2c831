/*
 * Holds three int counts under data, with plain accessors. Each count defaults to 0, so a missing
 * count reads the same as zero.
 */
package com.cymero.cloudjw.model.bean;

/**
 * 个人中心数目：关注、消息、收藏
 */
public class EsUserMessageNumModel {
    /**
     * data itself may be null, so callers must check it before reading any count.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int attentionNum;
        private int newsNum;
        private int collectNum;

        public int getAttentionNum() {
            return attentionNum;
        }

        public void setAttentionNum(int attentionNum) {
            this.attentionNum = attentionNum;
        }

        public int getNewsNum() {
            return newsNum;
        }

        public void setNewsNum(int newsNum) {
            this.newsNum = newsNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }
    }
}
