/*
 * pageType 1 lists the attention feed; any other value lists channel news. pageNo records the last
 * page that loaded successfully. refreshData asks for page 1 and loadMore asks for pageNo + 1, so
 * paging advances only when a request succeeds. loadListData serves a channel's saved first page
 * when the view reports the cache valid, and otherwise fetches it. The subscription list, live
 * status and follow actions use separate requests that report straight to the view.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.model.NewsDataListBean;
import com.cymero.cloudjw.model.bean.LiveStatusBean;
import com.cymero.cloudjw.presenter.viewinterface.NewsListView;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

import java.util.HashMap;

/**
 * 新闻列表：频道分页（每个频道的第一页缓存在 SharedPreferences "newsCache"）、直播状态；
 * pageType 1 为关注页（用户的订阅号及其内容）；另有全部订阅号与关注/取消关注。
 */
public class NewsListPresenter {
    private final NewsListView mView;
    private final int pageType;
    /**
     * Last successfully loaded page. It is set to 1 by any first-page success or cache hit.
     */
    private int pageNo = 1;

    public NewsListPresenter(NewsListView view, int pageType) {
        mView = view;
        this.pageType = pageType;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Entries are keyed by channel id. The save time in milliseconds is stored under channelId +
     * "_time".
     */
    private static SharedPreferences cache() {
        return BdApplication.getAppContext().getSharedPreferences("newsCache", Context.MODE_PRIVATE);
    }

    private static String token() {
        return ShareConstantsValue.getInstance().getToken();
    }

    //有效的缓存先显示，界面随后刷新；否则请求第一页
    public void loadListData(String channelId) {
        String json = cache().getString(channelId, null);
        // The cache is used only if the view accepts it and an entry exists; otherwise page 1 is
        // fetched.
        if (mView.isCacheValid() && json != null) {
            pageNo = 1;
            // Age in seconds, e.g. saved at 1,000,000 ms and read at 1,090,500 ms gives 90.
            int age = (int) ((System.currentTimeMillis() - cache().getLong(channelId + "_time", 0)) / 1000);
            mView.loadLocalCache(1, JSON.parseObject(json, NewsDataListBean.class), age);
        } else {
            refreshData(channelId);
        }
    }

    public void loadAttentionListData() {
        // The attention feed passes a null channel id.
        refreshData(null);
    }

    public void refreshData(String channelId) {
        load(channelId, 1);
    }

    public void loadMore(String channelId) {
        load(channelId, pageNo + 1);
    }

    private void load(String channelId, int page) {
        // pageType 1 selects the attention endpoint; every other value selects the channel news
        // endpoint.
        String path = pageType == 1 ? "api/list/attention" : "api/list/news";
        HttpUtils.get(path, HttpUtils.params("channelId", channelId, "pageNo", "" + page, "token", token()), NewsDataListBean.class, new HttpUtils.CallBack<NewsDataListBean>() {
            @Override
            public void onSuccess(NewsDataListBean result) {
                // pageNo changes only here. A failed loadMore leaves it unchanged, so the next
                // loadMore asks for the same page again.
                pageNo = page;
                // Only first pages of non-attention lists are cached, overwriting that channel's
                // previous entry and timestamp. apply writes to disk in the background, and the
                // view is then told the cache is valid.
                if (page == 1 && pageType != 1) {
                    cache().edit().putString(channelId, JSON.toJSONString(result)).putLong(channelId + "_time", System.currentTimeMillis()).apply();
                    mView.upDateCacheStatus(true);
                }
                // Network results always report a cache age of 0.
                mView.loadListDataSuccess(page, result, 0);
            }

            @Override
            public void onFail(String msg) {
                // A failed first attention page goes to loadAttentionFail. Other failures pass
                // page 1 for first pages and -1 for later pages.
                if (page == 1 && pageType == 1) {
                    mView.loadAttentionFail(msg);
                } else {
                    mView.loadListDataFail(msg, page == 1 ? 1 : -1);
                }
            }
        });
    }

    //ids：liveId -> 条目在列表数据中的位置
    public void loadLiveStatus(HashMap<String, Integer> ids) {
        // The ids are joined with commas, e.g. keys a and b become "a,b", in HashMap order. The
        // same map goes back to the view so it can place each result. A failure produces no view
        // callback.
        HttpUtils.get("api/list/live", HttpUtils.params("ids", String.join(",", ids.keySet())), LiveStatusBean.class, new HttpUtils.CallBack<LiveStatusBean>() {
            @Override
            public void onSuccess(LiveStatusBean result) {
                mView.updateLive(result, ids);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    //全部订阅号（带是否已关注），结果在 data.subcribtions
    public void loadAllAttention() {
        // Delivered as page 1 through the normal list callback, without changing pageNo or the
        // cache.
        HttpUtils.get("api/list/subscriptions", HttpUtils.params("token", token()), NewsDataListBean.class, new HttpUtils.CallBack<NewsDataListBean>() {
            @Override
            public void onSuccess(NewsDataListBean result) {
                mView.loadListDataSuccess(1, result, 0);
            }

            @Override
            public void onFail(String msg) {
                mView.loadListDataFail(msg, 1);
            }
        });
    }

    public void focusOn(String subcribId) {
        // Only success or failure reaches the view; the response body is not read.
        HttpUtils.post("api/list/follow", HttpUtils.params("token", token(), "subcribId", subcribId), String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                mView.focusOnSuccess();
            }

            @Override
            public void onFail(String msg) {
                mView.focusOnFail();
            }
        });
    }

    public void cancelFocus(String subcribId) {
        HttpUtils.post("api/list/unfollow", HttpUtils.params("token", token(), "subcribId", subcribId), String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                mView.cancleFocusOnSuccess();
            }

            @Override
            public void onFail(String msg) {
                mView.cancleFocusOnFail();
            }
        });
    }
}
