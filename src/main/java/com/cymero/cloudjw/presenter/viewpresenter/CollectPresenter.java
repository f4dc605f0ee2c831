/*
 * Fetches a content item's comment count and, for logged-in users, whether it is already
 * collected, and posts new collections. Each request goes through HttpUtils with the token saved
 * in ShareConstantsValue. Each request reports either the server msg or the failure text to the
 * view. judgeLoginJump guards actions that need login by sending logged-out users to the login
 * screen.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.presenter.viewinterface.CollectView;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.http.HttpUtils;

/** 评论数、收藏状态与收藏 */
public class CollectPresenter {
    private final CollectView mView;

    /**
     * Only the view is kept; the context argument is not stored.
     */
    public CollectPresenter(Context context, CollectView view) {
        mView = view;
    }

    //同步评论数，已登录时同时查询收藏状态
    public void syncCommentCount(String contentId) {
        HttpUtils.get("api/detail/comment/count", HttpUtils.params("contentId", contentId), JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // data holds the count itself; fastjson's getIntValue yields 0 when it is absent.
                mView.syncCommentCountSuccess(result.getIntValue("data"));
            }

            @Override
            public void onFail(String msg) {
                mView.syncCommentCountFail(msg);
            }
        });
        // The status request goes out only when logged in, so logged-out users get the count
        // callback but never a collect-status callback.
        if (ShareConstantsValue.getInstance().getIsLogin()) {
            HttpUtils.get("api/detail/collect/status", HttpUtils.params("contentId", contentId, "token", ShareConstantsValue.getInstance().getToken()),
                    JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // data true means collected. A false value and a request failure both
                            // reach checkIsCollectFail, with the server msg or the failure text
                            // respectively.
                            if (result.getBooleanValue("data")) {
                                mView.checkIsCollect(result.getString("msg"));
                            } else {
                                mView.checkIsCollectFail(result.getString("msg"));
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            mView.checkIsCollectFail(msg);
                        }
                    });
        }
    }

    //未登录时去登录
    public boolean judgeLoginJump(View view, Context context) {
        // Returns true to let the caller go on. When logged out it opens login and returns false;
        // the view parameter is not used.
        if (ShareConstantsValue.getInstance().getIsLogin()) {
            return true;
        }
        StaticMethod.toLogin(context);
        return false;
    }

    public void addCollect(String userId, String contentId, String sysType) {
        HttpUtils.post("api/detail/collect/add", HttpUtils.params("userId", userId, "contentId", contentId, "sysType", sysType,
                "token", ShareConstantsValue.getInstance().getToken()), JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                mView.collectionSuccess(result.getString("msg"));
            }

            @Override
            public void onFail(String msg) {
                mView.collectionFail(msg);
            }
        });
    }
}
