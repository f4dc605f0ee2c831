/*
 * Callbacks for loading comments as a fastjson JSONArray, sending a comment, and failure.
 */
package com.cymero.cloudjw.presenter.viewinterface;

import com.alibaba.fastjson.JSONArray;

public interface CommentView {
    void loadCommentsSuccess(JSONArray comments);

    void sendCommentSuccess(String msg);

    void commentFail(String msg);
}
