// Stand-in for the JPush Android SDK: a custom (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;
    public String title;
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{title='" + title + "', message='" + message + "', extra='" + extra + "'}";
    }
}
