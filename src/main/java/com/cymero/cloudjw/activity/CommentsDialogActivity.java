/*
 * Writes a comment on one content item and, when started with "showList", also shows that item's
 * comments. contentId and showList come from the launching intent. Sending requires a login;
 * without one the user is sent to the login screen. After a successful send, the screen either
 * reloads the list (list mode) or closes (input-only mode).
 */
package com.cymero.cloudjw.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.presenter.viewinterface.CommentView;
import com.cymero.cloudjw.presenter.viewpresenter.CommentPresenter;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;

/**
 * 评论：写评论（需登录）；带 "showList" 时同时显示该内容的全部评论
 */
public class CommentsDialogActivity extends BaseActivity implements CommentView, View.OnClickListener {
    private int contentId;
    private boolean showList;
    private EditText mInput;
    private ListView mList;
    private CommentPresenter mPresenter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_comments;
    }

    @Override
    protected void initView() {
        // Falls back to -1 when the intent has no "contentId"; that value is passed on to the
        // presenter unchanged.
        contentId = getIntent().getIntExtra("contentId", -1);
        showList = getIntent().getBooleanExtra("showList", false);
        mInput = findViewById(R.id.et_comment_input);
        mList = findViewById(R.id.lv_comments);
        findViewById(R.id.bt_comment_send).setOnClickListener(this);
        mPresenter = new CommentPresenter(this);
        // The list stays hidden and is not loaded unless the caller asked for it.
        if (showList) {
            mList.setVisibility(View.VISIBLE);
            mPresenter.loadComments(contentId);
        }
    }

    @Override
    public void onClick(View v) {
        if (ShareConstantsValue.getInstance().getIsLogin()) {
            // The input is trimmed before sending, so "  good  " is sent as "good".
            mPresenter.sendComment(contentId, mInput.getText().toString().trim());
        } else {
            StaticMethod.toLogin(this);
        }
    }

    @Override
    public void loadCommentsSuccess(JSONArray comments) {
        // A new adapter is built on every load, so a reload after sending replaces the old rows
        // instead of adding to them.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < comments.size(); i++) {
            JSONObject c = comments.getJSONObject(i);
            // Each row reads "userName：content", for example "Li：不错" for userName "Li" and content
            // "不错".
            adapter.add(c.getString("userName") + "：" + c.getString("content"));
        }
        mList.setAdapter(adapter);
    }

    @Override
    public void sendCommentSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        mInput.setText("");
        // In list mode the screen stays open and refetches so the new comment appears; otherwise a
        // successful send closes it.
        if (showList) {
            mPresenter.loadComments(contentId);
        } else {
            finish();
        }
    }

    @Override
    public void commentFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
