/*
 * Shows the user's followed accounts by attaching the shared list adapter with the keys "name" and
 * "fans" and loading them from the follows endpoint.
 */
package com.cymero.cloudjw.activity;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.UserListAdapter;
import com.cymero.cloudjw.base.BaseActivity;

/**
 * 我的关注：用户关注的订阅号
 */
public class EsUserFocusActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void initView() {
        UserListAdapter.attach(this, "我的关注", "name", "fans").load("api/user/follows");
    }
}
