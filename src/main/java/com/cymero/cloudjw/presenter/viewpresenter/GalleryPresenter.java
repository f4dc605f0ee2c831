/*
 * Loads a gallery content item using the user's token, and follows or unfollows a subscription.
 * Follow and unfollow share one private helper that differs only in the request path. Both report
 * through focusOnSuccess and focusOnFail, so the callback alone does not say which action
 * finished.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.model.GalleryContentModel;
import com.cymero.cloudjw.presenter.viewinterface.GalleryView;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

public class GalleryPresenter {
    private final GalleryView mView;

    public GalleryPresenter(GalleryView view) {
        mView = view;
    }

    public void loadGalleryData(String contentId) {
        HttpUtils.get("api/detail/gallery", HttpUtils.params("contentId", contentId, "token", ShareConstantsValue.getInstance().getToken()),
                GalleryContentModel.class, new HttpUtils.CallBack<GalleryContentModel>() {
                    @Override
                    public void onSuccess(GalleryContentModel result) {
                        mView.loadSuccessGalleryData(result);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.loadFailGalleryData(msg);
                    }
                });
    }

    /**
     * The context is ignored. cancelAttention differs only in the path it passes.
     */
    public void focusOnAttention(String subcribId, Context context) {
        attention("api/list/follow", subcribId);
    }

    public void cancelAttention(String subcribId, Context context) {
        attention("api/list/unfollow", subcribId);
    }

    private void attention(String path, String subcribId) {
        // Posts the subscription id with the saved token; the server's msg goes to the view on
        // success.
        HttpUtils.post(path, HttpUtils.params("subcribId", subcribId, "token", ShareConstantsValue.getInstance().getToken()),
                JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        mView.focusOnSuccess(result.getString("msg"));
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.focusOnFail(msg);
                    }
                });
    }
}
