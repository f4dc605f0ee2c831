/*
 * Marks the guide as seen as soon as it opens, by saving "isFirst" as false; the start button just
 * closes it.
 */
package com.cymero.cloudjw.activity;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;

/**
 * First-run guide; once seen it is not shown again.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        // Saved before any tap, so leaving the guide by any route counts as having seen it.
        SharedPreferencesUtils.setParam(this, "isFirst", false);
        findViewById(R.id.bt_guide_start).setOnClickListener(v -> finish());
    }
}
