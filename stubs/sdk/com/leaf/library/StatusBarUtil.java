// Stand-in for com.leaf StatusBarUtil: dark status-bar icons.
package com.leaf.library;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
