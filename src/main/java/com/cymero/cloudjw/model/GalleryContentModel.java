/*
 * Nests a gallery under data. A Data object holds the title, one SubcriptionInfo and a list of Img
 * entries, each an image src with its ctx text. The nested classes are static, so they can be
 * created without an outer instance. Fields default to null, false or 0 until set.
 */
package com.cymero.cloudjw.model;

import java.util.List;

/** 图集内容：标题、订阅号、图片与说明 */
public class GalleryContentModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Any of title, subcriptionInfo and imgs may be null when not set, so readers must check each
     * one.
     */
    public static class Data {
        private String title;
        private SubcriptionInfo subcriptionInfo;
        private List<Img> imgs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public SubcriptionInfo getSubcriptionInfo() {
            return subcriptionInfo;
        }

        public void setSubcriptionInfo(SubcriptionInfo subcriptionInfo) {
            this.subcriptionInfo = subcriptionInfo;
        }

        public List<Img> getImgs() {
            return imgs;
        }

        public void setImgs(List<Img> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * Subscription state attached to the gallery. subcribFlag defaults to false and subcribFants
     * to 0 when not set.
     */
    public static class SubcriptionInfo {
        private boolean subcribFlag;
        private String subcribIcon;
        private String subcribName;
        /**
         * An int, so a count above Integer.MAX_VALUE (2147483647) cannot be held.
         */
        private int subcribFants;
        private String subcribId;

        public boolean isSubcribFlag() {
            return subcribFlag;
        }

        public void setSubcribFlag(boolean subcribFlag) {
            this.subcribFlag = subcribFlag;
        }

        public String getSubcribIcon() {
            return subcribIcon;
        }

        public void setSubcribIcon(String subcribIcon) {
            this.subcribIcon = subcribIcon;
        }

        public String getSubcribName() {
            return subcribName;
        }

        public void setSubcribName(String subcribName) {
            this.subcribName = subcribName;
        }

        public int getSubcribFants() {
            return subcribFants;
        }

        public void setSubcribFants(int subcribFants) {
            this.subcribFants = subcribFants;
        }

        public String getSubcribId() {
            return subcribId;
        }

        public void setSubcribId(String subcribId) {
            this.subcribId = subcribId;
        }
    }

    /**
     * One image: its src and its ctx string, both null until set.
     */
    public static class Img {
        private String src;
        private String ctx;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getCtx() {
            return ctx;
        }

        public void setCtx(String ctx) {
            this.ctx = ctx;
        }
    }
}
