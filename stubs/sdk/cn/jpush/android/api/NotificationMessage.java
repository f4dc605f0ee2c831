// Stand-in for the JPush Android SDK: a notification the user opened.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
    public String notificationTitle;
    public String notificationContent;
}
