/*
 * Callbacks a news-list screen implements for NewsListPresenter: list pages from the network or
 * the local cache, live status updates, and follow or unfollow outcomes. isCacheValid is asked
 * before a cached page is shown.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.cymero.cloudjw.model.NewsDataListBean;
import com.cymero.cloudjw.model.bean.LiveBean;
import com.cymero.cloudjw.model.bean.LiveStatusBean;

import java.util.HashMap;

public interface NewsListView {
    void loadListDataSuccess(int pageNo, NewsDataListBean response, int cacheTime);

    //pageNo 为 -1 表示加载更多失败
    void loadListDataFail(String reason, int pageNo);

    void loadAttentionFail(String reason);

    /**
     * cacheTime is the age of the cached page in seconds, as computed in
     * NewsListPresenter.loadListData; network pages pass 0 to loadListDataSuccess.
     */
    void loadLocalCache(int pageNo, NewsDataListBean response, int cacheTime);

    void updateLive(LiveStatusBean response, HashMap<String, Integer> ids);

    void updateLive(LiveBean response, int position);

    boolean isCacheValid();

    void upDateCacheStatus(boolean cacheStatus);

    void cancleFocusOnFail();

    void cancleFocusOnSuccess();

    void focusOnFail();

    void focusOnSuccess();
}
