// Stand-in for the JPush Android SDK: a push arrives as the broadcast RECEIVE_MESSAGE (extras kind = message|opened|register, extra, title, message) and is handed to the hooks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this broadcast and its kind extra drive the hooks here: any other kind is dropped,
        // and onCommandResult is never called, unlike in the real SDK.
        if (!ACTION.equals(intent.getAction())) return;
        String kind = intent.getStringExtra("kind");
        if ("message".equals(kind)) {
            CustomMessage m = new CustomMessage();
            m.extra = intent.getStringExtra("extra");
            m.title = intent.getStringExtra("title");
            m.message = intent.getStringExtra("message");
            onMessage(context, m);
        } else if ("opened".equals(kind)) {
            NotificationMessage m = new NotificationMessage();
            m.notificationExtras = intent.getStringExtra("extra");
            m.notificationTitle = intent.getStringExtra("title");
            m.notificationContent = intent.getStringExtra("message");
            onNotifyMessageOpened(context, m);
        } else if ("register".equals(kind)) { onRegister(context, JPushInterface.getRegistrationID(context)); }
    }

    public void onMessage(Context context, CustomMessage customMessage) { }
    public void onRegister(Context context, String registrationId) { }
    public void onCommandResult(Context context, CmdMessage cmdMessage) { }
    public void onNotifyMessageOpened(Context context, NotificationMessage message) { }
}
