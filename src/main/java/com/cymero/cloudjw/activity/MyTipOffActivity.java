package com.cymero.cloudjw.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.UserListAdapter;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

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
        UserListAdapter adapter = UserListAdapter.attach(this, "我的报料", "content", "time");
        HttpUtils.get("api/user/tipoffs", HttpUtils.params("token", ShareConstantsValue.getInstance().getToken()),
                JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        adapter.show(result.getJSONArray("data").toJavaList(JSONObject.class));
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(MyTipOffActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
