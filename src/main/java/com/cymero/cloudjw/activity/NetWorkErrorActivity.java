/*
 * Offline screen that opens the home page as soon as a connection is available. It is reached in
 * two ways: the retry button checks connectivity itself, and a receiver registered for
 * connectivity changes reports the state through netWorkStatus. Both paths end in the same method,
 * which opens MainActivity and finishes this screen. The receiver is unregistered in onDestroy.
 */
package com.cymero.cloudjw.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.receiver.NetWorkStateReceiver;
import com.cymero.cloudjw.utils.systemutils.NetWorkUtils;

import es.dmoral.toasty.Toasty;

/**
 * Shown when the app starts offline; goes back to the home page once online (retry, or the network coming back).
 */
public class NetWorkErrorActivity extends BaseActivity implements NetWorkStateReceiver.NetWorkStatus {
    private final NetWorkStateReceiver mReceiver = new NetWorkStateReceiver();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_network_error;
    }

    @Override
    protected void initView() {
        findViewById(R.id.bt_retry).setOnClickListener(v -> {
            if (NetWorkUtils.isNetworkConnected(this)) {
                // The retry button goes through the same path as a broadcast, so both lead to the
                // same navigation.
                netWorkStatus(true);
            } else {
                Toasty.normal(this, "网络仍未连接").show();
            }
        });
        mReceiver.setNetWorkListener(this);
        // The receiver is registered here and unregistered in onDestroy, so the two must stay
        // paired.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void netWorkStatus(boolean isConnected) {
        // The isFinishing guard stops a second MainActivity from starting if retry and a broadcast
        // both report a connection.
        if (isConnected && !isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
