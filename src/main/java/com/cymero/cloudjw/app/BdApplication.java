/*
 * Sets up process-wide state at app start. It keeps the application context for static access,
 * restores the privacy-consent flag, and restores the last chosen site id. If no site id was
 * saved, Constants.SITE_ID keeps its default.
 */
package com.cymero.cloudjw.app;

import android.app.Application;
import android.content.Context;

import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;

/**
 * 应用入口：保存全局Context和隐私同意、初始化状态
 */
public class BdApplication extends Application {
    public static boolean isAgree;//用户是否同意隐私政策
    public static boolean isInit;//第三方SDK是否已初始化
    public static boolean IS_CHANGE_SITE;//是否正在切换站点
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        isAgree = (boolean) SharedPreferencesUtils.getParam(this, "isAgree", false);
        Constants.SITE_ID = getSharedPreferences("site", MODE_PRIVATE).getString("site_id", Constants.SITE_ID);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
