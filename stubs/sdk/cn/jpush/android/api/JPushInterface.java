// Stand-in for the JPush Android SDK: a registration id and the tags, kept on the device (SharedPreferences "jpush").
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            p.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /**
     * The sequence is ignored and the tags only go to local preferences; the real SDK sends them
     * to the server asynchronously.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
    }

    public static void cleanTags(Context context, int sequence) { prefs(context).edit().remove("tags").apply(); }

    public static Set<String> getTags(Context context, int sequence) {
        return new HashSet<>(prefs(context).getStringSet("tags", new HashSet<>()));
    }
}
