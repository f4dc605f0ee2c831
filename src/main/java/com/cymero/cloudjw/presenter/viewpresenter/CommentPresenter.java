/*
 * Loads the comment list of a content item and posts new comments, both through HttpUtils.
 * Failures of either request arrive at the single commentFail callback, so the view cannot tell
 * which one failed.
 */
package com.cymero.cloudjw.presenter.viewpresenter;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.presenter.viewinterface.CommentView;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

/** 内容的评论列表与发表评论 */
public class CommentPresenter {
    private final CommentView mView;

    public CommentPresenter(CommentView view) {
        mView = view;
    }

    public void loadComments(int contentId) {
        // The numeric id is sent as text, e.g. 42 becomes "42"; the data array is handed over
        // unparsed.
        HttpUtils.get("api/detail/comments", HttpUtils.params("contentId", contentId + ""), JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                mView.loadCommentsSuccess(result.getJSONArray("data"));
            }

            @Override
            public void onFail(String msg) {
                mView.commentFail(msg);
            }
        });
    }

    public void sendComment(int contentId, String content) {
        // Posting sends the saved login token with the content; on success the server's msg
        // becomes the view's text.
        HttpUtils.post("api/detail/comment/post", HttpUtils.params("contentId", contentId + "", "content", content,
                "token", ShareConstantsValue.getInstance().getToken()), JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                mView.sendCommentSuccess(result.getString("msg"));
            }

            @Override
            public void onFail(String msg) {
                mView.commentFail(msg);
            }
        });
    }
}
