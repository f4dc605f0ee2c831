/*
 * Shows the logged-in user's profile. On open it requests the detail endpoint with the saved
 * token. On success it fills in name, phone and avatar from the response's "data" object; on
 * failure it shows the error in a toast.
 */
package com.cymero.cloudjw.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

/**
 * 个人资料：头像、昵称、手机号
 */
public class EsUserDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_es_user_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_common_title_text)).setText("个人资料");
        HttpUtils.get("api/user/detail", HttpUtils.params("token", ShareConstantsValue.getInstance().getToken()),
                JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The fields come from the nested "data" object, not from the top level of
                        // the response.
                        JSONObject user = result.getJSONObject("data");
                        ((TextView) findViewById(R.id.tv_user_detail_name)).setText(user.getString("name"));
                        ((TextView) findViewById(R.id.tv_user_detail_phone)).setText(user.getString("phone"));
                        // The placeholder shows while the avatar loads and stays if no image is
                        // loaded.
                        Glide.with(EsUserDetailActivity.this).load(user.getString("avatar"))
                                .placeholder(R.drawable.user_unlogin_icon).into((ImageView) findViewById(R.id.civ_user_detail));
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(EsUserDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
