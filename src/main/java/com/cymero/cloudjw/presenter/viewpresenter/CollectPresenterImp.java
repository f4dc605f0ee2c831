/*
 * Removes a content item from the user's collection by posting the user id, content id and saved
 * token. It then reports the server's msg to deleteSuccess or the failure text to deleteFail.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.presenter.viewinterface.ICollectListView;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

/** 取消收藏 */
public class CollectPresenterImp {
    private final ICollectListView mView;

    public CollectPresenterImp(ICollectListView view) {
        mView = view;
    }

    public void deleteCollect(String userId, String contentId) {
        HttpUtils.post("api/detail/collect/delete", HttpUtils.params("userId", userId, "contentId", contentId,
                "token", ShareConstantsValue.getInstance().getToken()), JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                mView.deleteSuccess(result.getString("msg"));
            }

            @Override
            public void onFail(String msg) {
                mView.deleteFail(msg);
            }
        });
    }
}
