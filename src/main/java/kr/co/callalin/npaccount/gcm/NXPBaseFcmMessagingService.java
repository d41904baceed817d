/*
 * Posts a local push as a system notification. The bundle supplies the title, the message and a
 * numeric notificationID; the app config supplies the icon, the colour and an optional group
 * summary text. On Android O and later, a default-importance channel named after the app's label
 * is registered first. Registering a channel that already exists is harmless. When a summary text
 * is configured, a group-summary notification is posted under a fixed id and the push joins that
 * group, so several pushes fold under one entry.
 */
package kr.co.callalin.npaccount.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * The SDK's Firebase messaging service. A local push reaches onLocalPush, which posts it as a
 * notification with the config's icon, colour and, when the config names one, group summary.
 */
public class NXPBaseFcmMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "nxp_push";
    private static final String GROUP_KEY = "nxp_push_group";
    /**
     * Integer.MIN_VALUE keeps the summary's id apart from the ids parsed from notificationID,
     * unless a push uses that same value.
     */
    private static final int SUMMARY_ID = Integer.MIN_VALUE;

    public void onLocalPush(Context context, Bundle bundle) {
        NXPApplicationConfigManager config = NXPApplicationConfigManager.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(config.getNotificationIconResource())
                .setColor(config.getNotificationColor())
                .setContentTitle(bundle.getString("title"))
                .setContentText(bundle.getString("message"))
                .setAutoCancel(true);
        String summary = config.getNotificationGroupSummary();
        // An empty summary text means the notification is not grouped.
        if (!summary.isEmpty()) {
            builder.setGroup(GROUP_KEY);
            // The summary is posted again on every push under the same id, so it replaces the
            // previous one instead of piling up.
            manager.notify(SUMMARY_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(config.getNotificationIconResource())
                    .setColor(config.getNotificationColor())
                    .setStyle(new NotificationCompat.InboxStyle().setSummaryText(summary))
                    .setGroup(GROUP_KEY)
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .build());
        }
        // notificationID must be a decimal integer string. A missing or non-numeric value throws
        // NumberFormatException, so the push is not posted even if the summary already was.
        // Reusing an id replaces the earlier notification that has it.
        manager.notify(Integer.parseInt(bundle.getString("notificationID")), builder.build());
    }
}
