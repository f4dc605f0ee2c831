/*
 * A news list item that also tells a multi-type list adapter which row layout to use, through
 * MultiItemEntity. getItemType returns the stored type, except that mode 103 overrides it with
 * LIVE, so type and mode together decide the row kind. The remaining fields are plain values with
 * getters and setters.
 */
package com.cymero.cloudjw.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** 新闻条目：type 1 文章/网页，2 图集，3 视频；mode 103 为直播 */
public class ListBean implements MultiItemEntity {
    /**
     * 4 differs from the type values 1, 2 and 3, so a live item never shares a view type with
     * them.
     */
    public static final int LIVE = 4;

    /**
     * An int, so it reads 0 when never set.
     */
    private int id;
    private String title;
    private int type;
    /**
     * Only 103 matters in this class. Any other value leaves the item type to the type field.
     */
    private int mode;
    private String liveId;
    private String liveStatus;
    private String liveTime;
    private String url;
    private String shareImg;
    private String thumUrl;
    private String videoUrl;
    private String describe;
    /**
     * Defaults to 0 when not set.
     */
    private int commentsNumber;
    private String sysType;
    private String source;
    private String publishTime;

    @Override
    public int getItemType() {
        // Example: type 3 with mode 103 returns 4, while type 3 with mode 0 returns 3. A type with
        // no matching layout is passed through unchanged.
        return mode == 103 ? LIVE : type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getThumUrl() {
        return thumUrl;
    }

    public void setThumUrl(String thumUrl) {
        this.thumUrl = thumUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
