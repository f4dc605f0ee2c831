/*
 * Screen metrics: the display size in pixels, a dp-to-pixel conversion, and a tablet check based
 * on the screen size class.
 */
package com.cymero.cloudjw.utils.systemutils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕尺寸与单位换算
 */
public class DensityUtils {
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which is 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isTabletDevice(Context context) {
        // Both the large and xlarge size classes count as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
