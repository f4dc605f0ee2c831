package com.cymero.cloudjw.activity;

import android.content.Intent;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.systemutils.NetWorkUtils;

import es.dmoral.toasty.Toasty;

/**
 * Shown when the app starts offline; retry goes back to the home page once online.
 */
public class NetWorkErrorActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_network_error;
    }

    @Override
    protected void initView() {
        findViewById(R.id.bt_retry).setOnClickListener(v -> {
            if (NetWorkUtils.isNetworkConnected(this)) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                Toasty.normal(this, "网络仍未连接").show();
            }
        });
    }
}
