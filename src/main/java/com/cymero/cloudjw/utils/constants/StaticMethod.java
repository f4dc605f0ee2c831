/*
 * Static helpers shared by screens: a login prompt, a grayscale window filter, a version check,
 * date formatting, content lookup with dispatch to a detail page by type, the full comment page,
 * the album picker widget, and weather icons. When GetContentDetail is given no callback, it
 * passes the fetched item to dealPageJump, which picks the gallery, video or web activity. Network
 * calls go through HttpUtils, whose callbacks are posted to the main thread. Because of that, the
 * dialogs, toasts and activity starts here can run directly inside those callbacks.
 */
package com.cymero.cloudjw.utils.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.CommentsDialogActivity;
import com.cymero.cloudjw.activity.GalleryActivity;
import com.cymero.cloudjw.activity.VideoActivity;
import com.cymero.cloudjw.base.BaseActivity;
import com.cymero.cloudjw.login.CheckPhoneActivity;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.utils.http.HttpUtils;
import com.cymero.cloudjw.view.widget.dialog.VersionUpdateDialog;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.yanzhenjie.album.api.widget.Widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局静态方法：登录、页面跳转、版本检查等
 */
public class StaticMethod {

    //弹出快捷登录框；不在BaseActivity中时打开手机号登录页
    public static void toLogin(Context context) {
        // A BaseActivity shows its own quick-login dialog. Any other context opens the phone login
        // page, and it needs FLAG_ACTIVITY_NEW_TASK because a context that is not an Activity
        // cannot start an activity without it.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).getThirdDialog().show();
        } else {
            context.startActivity(new Intent(context, CheckPhoneActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    //黑白配置：开关为 R.bool.app_gray
    public static void appGray(Window window) {
        // When the app_gray resource is false, the method returns and the window keeps its
        // colours.
        if (!window.getContext().getResources().getBoolean(R.bool.app_gray)) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 turns every colour into grey. Setting the paint on a hardware layer of
        // the decor view applies the filter to the whole window content.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    //版本检查：服务器版本号大于当前版本时提示更新，确定后打开下载链接
    public static void checkVersion(Activity activity, VersionUpdateDialog dialog) {
        // The body is requested as a raw String so the data object can be read here with fastjson.
        HttpUtils.get("api/main/version", HttpUtils.params(), String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                long current;
                try {
                    // The int versionCode is widened to long. If the package lookup fails, the
                    // method returns and no prompt appears.
                    current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    return;
                }
                // For example, server versionCode 13 against installed 12 shows the dialog, while
                // 12 against 12 does not. A missing data object or an activity that is finishing
                // also skips the prompt.
                if (data == null || data.getIntValue("versionCode") <= current || activity.isFinishing()) {
                    return;
                }
                // A dialog passed in by the caller is reused; otherwise a new one is made for this
                // activity.
                VersionUpdateDialog updateDialog = dialog != null ? dialog : new VersionUpdateDialog(activity);
                updateDialog.getVersionTv().setText("V" + data.getString("versionName"));
                updateDialog.getContentTv().setText(data.getString("content"));
                // setOnClickListener replaces any earlier listener, so reusing the same dialog
                // does not stack several download actions.
                updateDialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(v -> {
                    updateDialog.dismiss();
                    // ACTION_VIEW hands the download URL to whatever app handles it, such as a
                    // browser.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("downloadUrl"))));
                });
                updateDialog.show();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public static String getDate(Date date) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    //按内容id获取内容；callBack为空时直接打开内容详情
    public static void GetContentDetail(Context context, String contentId, String sysType, HttpUtils.CallBack<ListBean> callBack) {
        // HttpUtils.params turns a null contentId or sysType into "".
        HttpUtils.get("api/main/content", HttpUtils.params("id", contentId, "sysType", sysType), String.class, new HttpUtils.CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // getObject gives null when "data" is absent. A callback then receives null, and
                // dealPageJump returns without doing anything.
                ListBean bean = JSON.parseObject(result).getObject("data", ListBean.class);
                if (callBack != null) {
                    callBack.onSuccess(bean);
                } else {
                    dealPageJump(context, bean);
                }
            }

            @Override
            public void onFail(String msg) {
                if (callBack != null) {
                    callBack.onFail(msg);
                } else {
                    // With no callback, the server's msg, or HttpUtils's network or data error
                    // text, is shown as a toast.
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //按内容类型打开详情页：2 图集，3 视频，其他为网页
    public static void dealPageJump(Context context, ListBean bean) {
        if (bean == null) {
            return;
        }
        Intent intent;
        // Type 2 opens the gallery and type 3 opens the video page. Both receive the same extras,
        // so these activities read the same keys.
        if (bean.getType() == 2 || bean.getType() == 3) {
            intent = new Intent(context, bean.getType() == 2 ? GalleryActivity.class : VideoActivity.class);
            intent.putExtra("contentId", bean.getId());
            intent.putExtra("sysType", bean.getSysType());
            intent.putExtra("webUrl", bean.getUrl());
            intent.putExtra("shareImg", bean.getShareImg());
            intent.putExtra("thumUrl", bean.getThumUrl());
            intent.putExtra("videoUrl", bean.getVideoUrl());
            intent.putExtra("describe", bean.getDescribe());
            intent.putExtra("commentsNumber", bean.getCommentsNumber());
        } else {
            // Any other type, including unknown ones, opens the web page with only the URL and the
            // share image.
            intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("imgUrl", bean.getShareImg());
        }
        intent.putExtra("title", bean.getTitle());
        // When the context is not an Activity, NEW_TASK is required, for example when this is
        // called with the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toAllComment(Context context, int contentId) {
        Intent intent = new Intent(context, CommentsDialogActivity.class);
        // showList set to true opens the comment activity with its list shown, not just the input.
        intent.putExtra("contentId", contentId);
        intent.putExtra("showList", true);
        context.startActivity(intent);
    }

    public static Widget getWidget(Context context) {
        return Widget.newDarkBuilder(context).title("选择照片").build();
    }

    //天气图标：晴、雨、雪，其他为多云
    public static Bitmap weatherImageSelect(Context context, String weather) {
        // Cloudy is the fallback. Snow is checked before rain and rain before sunny, so "雨夹雪"
        // gives the snow icon and "晴转雨" gives the rain icon.
        int res = R.drawable.weather_cloudy;
        if (weather != null && weather.contains("雪")) {
            res = R.drawable.weather_snow;
        } else if (weather != null && weather.contains("雨")) {
            res = R.drawable.weather_rain;
        } else if (weather != null && weather.contains("晴")) {
            res = R.drawable.weather_sunny;
        }
        // The resource is decoded into a new Bitmap on every call.
        return BitmapFactory.decodeResource(context.getResources(), res);
    }
}
