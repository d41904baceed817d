/*
 * Runs the command delivered with each start, then stops itself for that start id. Each schedule
 * is kept in GNPersistent's store under its notification id as a string and armed through
 * NPNotificationRestore.arm. Cancelling uses the same string key in two places. It looks up the
 * pending broadcast to NPNotification, whose action is that key, and it removes the stored entry.
 */
package kr.co.callalin.npaccount.push.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;

import com.google.gson.Gson;
import com.callalin.core_ktx.core.log.ToyLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kr.co.callalin.mdev.android.push.local.GNPersistent;
import kr.co.callalin.mdev.android.push.local.NPNotification;
import kr.co.callalin.mdev.android.push.local.NPNotificationData;
import kr.co.callalin.mdev.android.push.local.NPNotificationRestore;

/**
 * Carries out NPNotification's commands: 0 stores and arms one notification, 1 a list, 2 cancels
 * one, 3 several, 4 all. Notification data comes as JSON, Base64-encoded when the flag says so.
 */
public class ToyLocalPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service works only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the flag is missing, the data is read as plain JSON.
        boolean base64 = intent.getBooleanExtra("notification_base64_encoded", false);
        // A missing or unknown command, such as the default -1, matches no case and goes straight
        // to stopSelf.
        switch (intent.getIntExtra("command", -1)) {
            case 0:
                dispatch(new Gson().fromJson(decode(intent.getStringExtra("notification_data"), base64), NPNotificationData.class));
                break;
            case 1:
                // Each element of the JSON array is handled like command 0, in array order.
                for (NPNotificationData data : new Gson().fromJson(decode(intent.getStringExtra("notification_data_list"), base64), NPNotificationData[].class)) {
                    dispatch(data);
                }
                break;
            case 2:
                // A missing notification_id reads as 0, which is then cancelled under the key "0".
                cancel(String.valueOf(intent.getIntExtra("notification_id", 0)));
                break;
            case 3:
                for (int id : intent.getIntArrayExtra("notification_ids")) {
                    cancel(String.valueOf(id));
                }
                break;
            case 4:
                // The keys are copied first because cancel removes entries from this same store
                // while the loop runs.
                for (String key : new ArrayList<>(GNPersistent.store(this).getAll().keySet())) {
                    cancel(key);
                }
                break;
        }
        // stopSelf with this start id stops the service only if no later start has arrived.
        // START_NOT_STICKY means the service is not restarted if it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static String decode(String data, boolean base64) {
        return base64 ? new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8) : data;
    }

    /** Stores and arms one notification; one without a time is dropped, as the restore receiver does. */
    private void dispatch(NPNotificationData data) {
        if (data.time == null) {
            ToyLog.d("time dosen't exist : " + data.notificationID + " / Not stored.");
            return;
        }
        // The entry is written before its alarm is armed, both under the same string key that
        // cancel later uses.
        GNPersistent.safe(this, data);
        NPNotificationRestore.arm(this, String.valueOf(data.notificationID), data);
    }

    /** Drops the stored notification and its alarm. */
    private void cancel(String key) {
        // FLAG_NO_CREATE returns null when no matching pending intent exists, so cancelling an
        // unknown id creates nothing.
        int flags = PendingIntent.FLAG_NO_CREATE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31, every PendingIntent must state whether it is mutable.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The pending intent is matched by component, by action (set to the key) and by request
        // code 0.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, NPNotification.class).setAction(key), flags);
        if (pendingIntent != null) {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(pendingIntent);
            pendingIntent.cancel();
        }
        // The stored entry is removed even when no alarm was found, and commit writes it
        // synchronously.
        GNPersistent.store(this).edit().remove(key).commit();
    }
}
