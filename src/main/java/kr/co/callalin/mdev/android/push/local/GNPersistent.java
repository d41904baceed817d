package kr.co.callalin.mdev.android.push.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps local notifications in the "NotificationData" preferences, one JSON per notification id
 * (the store NPNotificationRestore reads after a reboot), and, apart from them, the name of the
 * class that receives them.
 */
public class GNPersistent {
    private static final String RECEIVE_CLASS_NAME = "receiveClassName";

    public static void saveReceiveClassName(Context context, String className) {
        context.getSharedPreferences("NotificationReceiver", Context.MODE_PRIVATE).edit().putString(RECEIVE_CLASS_NAME, className).commit();
    }

    public static String loadReceiveClassName(Context context) {
        return context.getSharedPreferences("NotificationReceiver", Context.MODE_PRIVATE).getString(RECEIVE_CLASS_NAME, "");
    }

    public static NPNotificationData get(Context context, String id) {
        String json = store(context).getString(id, null);
        return json == null ? null : new Gson().fromJson(json, NPNotificationData.class);
    }

    public static void safe(Context context, NPNotificationData data) {
        store(context).edit().putString(String.valueOf(data.notificationID), new Gson().toJson(data)).commit();
    }

    public static SharedPreferences store(Context context) {
        return context.getSharedPreferences("NotificationData", Context.MODE_PRIVATE);
    }
}
