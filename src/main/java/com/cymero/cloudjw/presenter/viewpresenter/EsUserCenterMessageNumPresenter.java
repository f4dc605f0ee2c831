/*
 * Requests the follow, message and collection counts for a user with the saved token. It hands the
 * raw response string to the view unparsed, so the view does the parsing.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import android.content.Context;

import com.cymero.cloudjw.presenter.viewinterface.EsUserCenterMessageView;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

/**
 * 个人中心关注、消息、收藏数目
 */
public class EsUserCenterMessageNumPresenter {
    private final EsUserCenterMessageView mView;

    /**
     * The context argument is accepted but never stored.
     */
    public EsUserCenterMessageNumPresenter(EsUserCenterMessageView view, Context context) {
        mView = view;
    }

    public void getEsUserCenterMessageNum(String userId) {
        HttpUtils.get("api/user/counts", HttpUtils.params("userId", userId,
                "token", ShareConstantsValue.getInstance().getToken()), String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                mView.LoadEsCenterMessageNumSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                mView.LoadEsCenterMessageNumFail(msg);
            }
        });
    }
}
