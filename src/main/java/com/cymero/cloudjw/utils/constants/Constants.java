/*
 * Holds mutable app-wide statics: the current site id, app icon, screen width and history
 * directory, plus playback and refresh flags.
 */
package com.cymero.cloudjw.utils.constants;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.app.BdApplication;

/**
 * 全局常量
 */
public class Constants {
    public static int SCREEN_WIDTH;
    //当前站点，ColorConfig.TITLE_BAR_COLOR 的键之一
    public static String SITE_ID = "1";
    public static int APP_ICON = R.drawable.app_logo;
    //浏览历史所在目录（绝对路径），文件名为 history
    public static String HISTORY_PATH = BdApplication.getAppContext().getFilesDir().getAbsolutePath();

    public static int getAppShareIcon() {
        return R.drawable.app_logo;
    }

    public static class SystemStatus {
        public static Boolean WIFI_PLAY = true;//仅WiFi下自动播放
        public static boolean IS_NEED_REFRESH;//网页返回时是否刷新
    }
}
