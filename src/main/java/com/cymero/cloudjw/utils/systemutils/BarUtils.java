/*
 * Makes the status bar transparent and lets the layout extend under it. The system-bar-background
 * flag must be set for setStatusBarColor to take effect.
 */
package com.cymero.cloudjw.utils.systemutils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * 全屏页面的透明状态栏
 */
public class BarUtils {
    public static void setStatusBarColor(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
