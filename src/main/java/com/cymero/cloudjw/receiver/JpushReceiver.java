/*
 * Receives JPush callbacks and turns them into app actions. Custom messages go to handleMessage,
 * which parses the JSON extra field into BasePushBean and branches on its type. Depending on the
 * type, it opens the payment code screen, voices a received amount, posts a system notification
 * that opens MainActivity, or reopens MainActivity with an offline message. A tapped notification
 * goes to handleNotice, which forwards its extras to MainActivity. Parse or dispatch failures in
 * either path are caught and only printed, so a bad payload is dropped.
 */
package com.cymero.cloudjw.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.activity.PayMentCodeActivity;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.model.BasePushBean;
import com.cymero.cloudjw.model.bean.DzcpBean;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.voice.VoicePlay;
import com.orhanobut.logger.Logger;

public class JpushReceiver extends JPushMessageReceiver {
    private static final String TAG = "JpushRecevier";
    private NotificationManager nm;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Logger.t(TAG).d(customMessage.toString());
        handleMessage(customMessage,context);

    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        Logger.t(TAG).d(s);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // Only the tap on a notification is handled here; the extras that open MainActivity come
        // from that notification.
        handleNotice(notificationMessage,context);

    }

    /**
     * 处理通知
     */
    private void handleNotice(NotificationMessage notificationMessage, Context context) {
        if (notificationMessage == null) {
            return;
        }
        String extraStr = notificationMessage.notificationExtras;
        try {
            Logger.t(TAG).d(extraStr);
            BasePushBean basePushBean = JSON.parseObject(extraStr, BasePushBean.class);
            Intent intent = new Intent(BdApplication.getAppContext(), MainActivity.class);
            // NEW_TASK is needed because the start comes from the application context, not from an
            // activity; SINGLE_TOP lets a MainActivity already on top receive this intent instead
            // of a second copy being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("pushBean", basePushBean);
            intent.putExtra("pushData", extraStr);
            BdApplication.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理后台消息
     */
    private void handleMessage(CustomMessage customMessage, Context context) {
        if (customMessage == null) {
            return;
        }
        String extraStr = customMessage.extra;
        try {
            // A payload that fails to parse, or that has no type, throws here or at getType and
            // falls to the catch, so the message is dropped; a type that matches no branch is
            // ignored.
            BasePushBean basePushBean = JSON.parseObject(extraStr, BasePushBean.class);
            //扫码支付通知
            if (basePushBean.getType().equals("dzcp_qrcode")) {
                Intent intent = new Intent(context, PayMentCodeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the extras object is turned back into JSON for the payment screen, not the
                // whole payload.
                intent.putExtra("payData", JSON.toJSONString(basePushBean.getExtras()));
                context.startActivity(intent);
                //到账播报
            } else if (basePushBean.getType().equals("dzcp")) {
                // The same payload is parsed a second time as DzcpBean to reach its typed time and
                // money fields.
                DzcpBean dzcpBean = JSON.parseObject(extraStr, DzcpBean.class);
                //如果是在五分钟内就播报
                if ((System.currentTimeMillis() - Long.parseLong(dzcpBean.getExtras().getTime())) / (60 * 1000) < 5 && ShareConstantsValue.getInstance().getIsLogin()) {

                    VoicePlay.with(BdApplication.getAppContext()).play(dzcpBean.getExtras().getMoney(),false);
                }
            } else if (basePushBean.getType().equals("cms_app") || basePushBean.getType().equals("cms_fans") || basePushBean.getType().equals("1") || basePushBean.getType().equals("2")) {
                Intent intent = new Intent(BdApplication.getAppContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("pushBean", basePushBean);
                intent.putExtra("pushData", extraStr);
                // Gives a request code from 10000 up to but below 100000; for example, random 0.5
                // gives 5.5 × 10000 = 55000. Distinct codes keep FLAG_UPDATE_CURRENT from
                // overwriting the extras of an earlier pending notification.
                int requestCode = (int) ((Math.random() * 9 + 1) * 10000);
                PendingIntent pi = PendingIntent.getActivity(BdApplication.getAppContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager manager = (NotificationManager) BdApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channels exist only from Android O; creating channel 6 again on later
                    // messages does not add a duplicate channel.
                    NotificationChannel notificationChannel = new NotificationChannel("6", "云上恩施", NotificationManager.IMPORTANCE_HIGH);
                    if (manager != null) {
                        manager.createNotificationChannel(notificationChannel);
                    }
                }

                Notification notification = new NotificationCompat.Builder(context, "6")
                        .setSmallIcon(Constants.APP_ICON,10000)
                        .setTicker(customMessage.title)
                        .setContentTitle(customMessage.title)
                        .setContentText(customMessage.message)
                        .setContentIntent(pi)
                        .build();
                //设置自动去除
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // The id is the current time cast to int, so a new notification normally gets its
                // own id and does not replace the previous one.
                manager.notify((int) System.currentTimeMillis(), notification);
            } else if (basePushBean.getType().equals("uums")) {
                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP removes any activities above MainActivity, so the offline message is
                // handled on the main screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("offline",customMessage.message);
                BdApplication.getAppContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
