/*
 * Shows the user's own tip-offs by attaching the shared list adapter with the keys "content" and
 * "time" and loading them from the tip-offs endpoint.
 */
package com.cymero.cloudjw.activity;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.UserListAdapter;
import com.cymero.cloudjw.base.BaseActivity;

/**
 * 我的报料：用户提交的报料
 */
public class MyTipOffActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void initView() {
        UserListAdapter.attach(this, "我的报料", "content", "time").load("api/user/tipoffs");
    }
}
