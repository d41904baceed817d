/*
 * Helps set up push messaging. It creates a notification channel, deletes the messaging token,
 * counts active notifications, and gets and caches a registration token. The token is kept in a
 * private SharedPreferences file together with the app version code it was stored under.
 * getRegistrationToken treats a missing token, or one stored under another version, as no token.
 * initializeFCM then asks FirebaseMessaging for a new token and saves it through
 * storeRegistrationToken. Before that, initializeFCM checks Google Play services and, on newer
 * Android, may ask once for the notification permission; it reports through an optional listener.
 */
package kr.co.callalin.npaccount.gcm;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager;
import com.callalin.core_ktx.core.android.NXPApplicationManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXPackageUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.Arrays;

import kr.co.callalin.android.sns.google.NPGoogleSignIn;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.npaccount.listener.NPGCMListener;

public class NPFcmUtil {
    /**
     * Keys for the token and for the version code it belongs to; storeRegistrationToken always
     * writes both together.
     */
    private final String PROPERTY_REG_TOKEN = "registration_id";
    private final String PROPERTY_APP_VERSION = "appVersion";


    /**
     * Does nothing below Android O, where channels do not exist. It also does nothing when a
     * channel with notiId already exists, so repeated calls keep the first channel's name and
     * settings.
     */
    public static void createNotificationChannel(Context context, @NonNull String notiId, @NonNull String notiName, @Nullable String notiSound) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        for (NotificationChannel nc : nm.getNotificationChannels()) {
            if (nc.getId().equals(notiId)) return;
        }

        NotificationChannel channel = new NotificationChannel(notiId, notiName, NotificationManager.IMPORTANCE_HIGH);

        if (NXStringUtil.isNotEmpty(notiSound)) {
            Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + notiSound);
            ToyLog.d("soundUri = " + soundUri);

            AudioAttributes soundAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            channel.setSound(soundUri, soundAttributes);
        }

        channel.enableLights(true);
        channel.enableVibration(true);
        nm.createNotificationChannel(channel);
    }

    /**
     * Calls deleteToken on a new thread and returns at once; a failure is only printed, never
     * reported to the caller.
     */
    public static void deleteInstanceId() {
        new Thread(() -> {
            try {
                FirebaseMessaging.getInstance().deleteToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * The channel ID is the service ID plus "_general_default"; for example, service "abc" gives
     * "abc_general_default".
     */
    public static String getDefaultChannelId() {
        NXPApplicationConfigManager nxpApplicationConfigManager;

        try {
            nxpApplicationConfigManager = NXPApplicationConfigManager.getInstance(true);
        } catch (Exception e) {
            // If getInstance(true) throws, the code logs it, initialises the plain instance with
            // the application manager, then reads the service ID from that instance.
            ToyLog.e("In getDefaultChannelId, NXPApplicationConfigManager is not initialized. " + e.toString());

            nxpApplicationConfigManager = NXPApplicationConfigManager.getInstance();
            nxpApplicationConfigManager.initialize(NXPApplicationManager.getInstance());
        }

        return nxpApplicationConfigManager.getServiceId() + "_general_default";
    }

    private SharedPreferences getFcmPreferences(Context context) {
        return context.getSharedPreferences(
                "NPAccountGCMPref", Context.MODE_PRIVATE);
    }

    @NonNull
    public String getRegistrationToken(Context context) {
        final SharedPreferences prefs = getFcmPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_TOKEN, "");

        // Both failure cases return "" rather than null, keeping the @NonNull contract.
        if (NXStringUtil.isNullOrEmpty(registrationId)) {
            ToyLog.d("Registration Token is empty.");
            return "";
        }

        // A missing stored version reads as Integer.MIN_VALUE, which no positive version code
        // equals, so a token saved without a version counts as stale.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = NXPackageUtil.getAppVersionCode(context);

        // A token stored under another app version is ignored. For example, stored 12 and current
        // 13 give "", so initializeFCM requests a new token.
        if (registeredVersion != currentVersion) {
            ToyLog.d("App version changed.");
            return "";
        }

        return registrationId;
    }

    /**
     * Returns -1 on Android M and below, or when the active list is null. Otherwise it starts from
     * the number of active notifications and subtracts one for each with staticID and one for each
     * whose group key contains "<package>.Banner". For example, 5 active, one with staticID and
     * two in the banner group give 2.
     */
    public int getValidNotificationCount(Context context, NotificationManager nm, int staticID) {
        int count = -1;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            StatusBarNotification[] activeNotis = nm.getActiveNotifications();

            if (null != activeNotis) {
                count = activeNotis.length;
                String groupBanner = context.getPackageName() + ".Banner";

                for (StatusBarNotification sbNoti : activeNotis) {
                    if (sbNoti.getId() == staticID) count--;

                    if (null != sbNoti.getGroupKey()) {
                        if (sbNoti.getGroupKey().contains(groupBanner)) count--;
                    }
                }
            }
        }

        return count;
    }

    public boolean initializeFCM(Activity activity, boolean displayError, final NPGCMListener listener) {
        Context context = activity.getApplicationContext();

        int currentStatus = NPGoogleSignIn.isAvailable(activity, false);

        // When Play services are missing, the Play Store package is looked up. If it is also
        // absent, the listener gets SERVICE_MISSING and setup stops. If the store is present,
        // control falls through to the general status check below.
        if (currentStatus == ConnectionResult.SERVICE_MISSING) {
            try {
                activity.getPackageManager().getApplicationInfo("com.android.vending", 0);
            } catch (PackageManager.NameNotFoundException e) {
                ToyLog.d("Google init fail, Android market is not installed.");
                if (null != listener)
                    listener.onResult(ConnectionResult.SERVICE_MISSING);

                return false;
            }
        }

        // Any other non-success status goes to the listener unchanged, after a second isAvailable
        // call with the inverted displayError flag.
        if (currentStatus != ConnectionResult.SUCCESS) {
            ToyLog.d("Google sign-in not available.");

            NPGoogleSignIn.isAvailable(activity, !displayError);
            if (null != listener) listener.onResult(currentStatus);

            return false;
        }

        // On Android 13 and above, the notification permission is requested only while the
        // preference says it was never asked. The request does not block, and its outcome is only
        // logged, so setup continues whether or not it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && NXToyCommonPreferenceController.getInstance().isFirstTimeAskingPermission(Manifest.permission.POST_NOTIFICATIONS)) {
            String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};

            NXRuntimePermissionManager.getInstance().requestPermissionsWithoutExplanation(activity,
                    permissions, 10005, (requestCode, permission, grantResults) -> {
                        ToyLog.d("pushInit notification permissions granted result = " + Arrays.toString(grantResults));
                    });
        }

        // A cached token for the current app version short-circuits: the listener gets 0, no
        // network call is made, and the method returns true.
        String regid = getRegistrationToken(context);

        if (NXStringUtil.isNotEmpty(regid)) {
            if (null != listener) {
                listener.onResult(0);
            }

            return true;
        }

        ToyLog.dd("Try to make registration Token");

        // The token request is asynchronous: this method returns true at once, and the listener
        // hears the outcome later.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed or cancelled request is reported once, by its own listener below.
                    if (!task.isSuccessful()) {
                        return;
                    }

                    String token = task.getResult();

                    // Saving pairs the token with the current version code, so later
                    // getRegistrationToken calls reuse it until the app version changes.
                    storeRegistrationToken(context, token);
                    ToyLog.d("Success to make registration token");

                    if (null != listener) {
                        listener.onResult(NXToyErrorCode.SUCCESS.getCode());
                    }
                })
                .addOnFailureListener(exception -> {
                    ToyLog.e("Fail to make registration Token, Error :" + exception);
                    if (null != listener) {
                        // Every exception maps to CODE_PUSH_UNKNOWN_ERROR; the exception text
                        // reaches only the log.
                        listener.onResult(NXToyErrorCode.CODE_PUSH_UNKNOWN_ERROR.getCode());
                    }
                })
                .addOnCanceledListener(() -> {
                    ToyLog.d("canceled to make registration Token");
                    if (null != listener) {
                        listener.onResult(NXToyErrorCode.CODE_PUSH_REQUEST_TOKEN_CANCELED.getCode());
                    }
                });

        return true;
    }

    /**
     * Writes both keys in one commit(), which is synchronous, so the caller waits for the disk
     * write before this method returns.
     */
    public void storeRegistrationToken(Context context, String regId) {
        int appVersion = NXPackageUtil.getAppVersionCode(context);
        ToyLog.d("Store registrationToken, app version " + appVersion);

        final SharedPreferences prefs = getFcmPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_TOKEN, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }
}
