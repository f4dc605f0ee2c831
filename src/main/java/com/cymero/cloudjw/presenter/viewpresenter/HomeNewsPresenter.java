/*
 * Loads the news channel titles for a menu and the default service list for a site. Each parsed
 * bean or failure text is forwarded to the NewsView. The view's banner callbacks are not called
 * from this class.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.content.Context;

import com.cymero.cloudjw.model.ChannelBean;
import com.cymero.cloudjw.model.DefaultServiceModel;
import com.cymero.cloudjw.presenter.viewinterface.NewsView;
import com.cymero.cloudjw.utils.http.HttpUtils;

public class HomeNewsPresenter {
    private final NewsView newsView;

    /**
     * The context argument is accepted but not kept.
     */
    public HomeNewsPresenter(NewsView newsView, Context context) {
        this.newsView = newsView;
    }

    public void loadChannelList(String menuId) {
        HttpUtils.get("api/news/channels", HttpUtils.params("menuId", menuId), ChannelBean.class, new HttpUtils.CallBack<ChannelBean>() {
            @Override
            public void onSuccess(ChannelBean result) {
                newsView.loadSuccessNewsColumnTitle(result);
            }

            @Override
            public void onFail(String msg) {
                newsView.loadFailNewsColumnTitle(msg);
            }
        });
    }

    public void loadServiceList(String siteId) {
        // No token is sent; the result depends only on the site id.
        HttpUtils.get("api/news/services", HttpUtils.params("siteId", siteId), DefaultServiceModel.class, new HttpUtils.CallBack<DefaultServiceModel>() {
            @Override
            public void onSuccess(DefaultServiceModel result) {
                newsView.loadSerivceSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                newsView.loadSerivceFail(msg);
            }
        });
    }
}
