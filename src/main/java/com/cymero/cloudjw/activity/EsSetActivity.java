/*
 * Settings page. The auto-play-on-Wi-Fi switch is read from and written straight to shared
 * preferences. A link opens the recommendation settings. Logout is offered only to a logged-in
 * user.
 */
package com.cymero.cloudjw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 系统设置：仅WiFi下自动播放、推荐设置、退出登录
 */
public class EsSetActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_es_set;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_common_title_text)).setText("系统设置");
        SwitchButton wifi = findViewById(R.id.sb_wifi_play);
        // "wifi_play" defaults to true when it was never saved; the stored value is cast to
        // Boolean.
        wifi.setChecked((Boolean) SharedPreferencesUtils.getParam(this, "wifi_play", true));
        // Every toggle is saved at once, with no separate save button.
        wifi.setOnCheckedChangeListener((b, checked) -> SharedPreferencesUtils.setParam(this, "wifi_play", checked));
        findViewById(R.id.tv_set_recommend).setOnClickListener(v -> startActivity(new Intent(this, ManagerRecommendActivity.class)));
        TextView logout = findViewById(R.id.tv_set_logout);
        // The logout entry is shown only if the user is logged in at the time the page opens.
        logout.setVisibility(ShareConstantsValue.getInstance().getIsLogin() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            // Clears the stored user info and then closes the page.
            ShareConstantsValue.getInstance().clearUserInfo(this);
            finish();
        });
    }
}
