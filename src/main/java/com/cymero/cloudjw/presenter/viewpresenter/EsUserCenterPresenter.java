/*
 * Loads the user-center item list for a site. It passes the parsed EsUserCenterItemModel, or the
 * failure message, to the view.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.content.Context;

import com.cymero.cloudjw.model.EsUserCenterItemModel;
import com.cymero.cloudjw.presenter.viewinterface.EsUserCenterView;
import com.cymero.cloudjw.utils.http.HttpUtils;

/**
 * 个人中心功能列表
 */
public class EsUserCenterPresenter {
    private final EsUserCenterView mView;

    /**
     * Only the view is kept; the context argument is unused.
     */
    public EsUserCenterPresenter(EsUserCenterView view, Context context) {
        mView = view;
    }

    public void getEsUserCenterItemData(String siteId) {
        // No token is sent, so the list depends on the site id alone.
        HttpUtils.get("api/user/center_items", HttpUtils.params("siteId", siteId), EsUserCenterItemModel.class,
                new HttpUtils.CallBack<EsUserCenterItemModel>() {
                    @Override
                    public void onSuccess(EsUserCenterItemModel result) {
                        mView.loadUserCenterItemSuccess(result);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.loadUserCenterItemFail(msg);
                    }
                });
    }
}
