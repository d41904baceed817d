/*
 * Re-arms stored local notifications and schedules their alarms. onReceive walks every entry of
 * the "NotificationData" shared preferences and parses each with Gson. It deletes entries already
 * confirmed or without a time and passes the rest to arm. arm turns the entry's time into a
 * Calendar, either as an offset from now or as an absolute date. It then sets an AlarmManager
 * broadcast to NPNotification that carries the notification id and the signed-in user's id as
 * npsn.
 */
package kr.co.callalin.mdev.android.push.local;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.callalin.core_ktx.auth.NXPSessionManager;
import com.callalin.core_ktx.core.log.ToyLog;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class NPNotificationRestore extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		SharedPreferences pref = context.getSharedPreferences("NotificationData", Context.MODE_PRIVATE);

		// Every key in this file is treated as a notification entry whose value is its JSON.
		Set<String> keySet = pref.getAll().keySet(); 
		
		ToyLog.d("NPNotificationRestore");
		for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
			String key = iterator.next();
			String json = pref.getString(key, "{}");
			
			Gson gson = new Gson();
			NPNotificationData notificationData;

			try {
				notificationData = gson.fromJson(json, NPNotificationData.class);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			ToyLog.d("Restore local notification " + json);
			
			// Confirmed entries were already delivered by NPNotification.onReceive, so they are
			// deleted rather than armed again; commit writes synchronously.
			if (notificationData.confirmedNotification == true) {
				ToyLog.d("already confirmed alarm : " + key + " / Remove data.");
				pref.edit().remove(key).commit();
				continue;
			}
			
			if (notificationData.time == null) {
				ToyLog.d("time dosen't exist : " + key + " / Remove data.");
				pref.edit().remove(key).commit();
				continue;
			}
			
			arm(context, key, notificationData);
		}
	}

	/**
	 * Arms the alarm of a stored notification: its intent to NPNotification carries the id and the
	 * signed-in player's npsn.
	 */
	public static void arm(Context context, String key, NPNotificationData notificationData) {
		Calendar calendar = Calendar.getInstance();
		
		// pushType 1 adds each field to the current time: hour 1 and minute 30, with the rest 0,
		// fires 90 minutes from now. A pushType other than 0 or 1 leaves the calendar at now.
		if (notificationData.pushType == 1) {
			calendar.add(Calendar.YEAR, notificationData.time.year);
			calendar.add(Calendar.MONTH, notificationData.time.month);
			calendar.add(Calendar.DAY_OF_MONTH, notificationData.time.day);
			calendar.add(Calendar.HOUR_OF_DAY, notificationData.time.hour);
			calendar.add(Calendar.MINUTE, notificationData.time.minute);
			calendar.add(Calendar.SECOND, notificationData.time.sec);
		} else if (notificationData.pushType == 0) {
			calendar.set(Calendar.YEAR, notificationData.time.year);
			// Stored months are 1-based and Calendar months 0-based, so month 12 becomes
			// Calendar.DECEMBER (11); the current milliseconds are kept.
			calendar.set(Calendar.MONTH, notificationData.time.month - 1);
			calendar.set(Calendar.DAY_OF_MONTH, notificationData.time.day);
			calendar.set(Calendar.HOUR_OF_DAY, notificationData.time.hour);
			calendar.set(Calendar.MINUTE, notificationData.time.minute);
			calendar.set(Calendar.SECOND, notificationData.time.sec);
		}
		
		ToyLog.d("dispatch alarm regist calendar = "+calendar);
		
		Intent intent = new Intent(context, NPNotification.class);
		// Using the key as the action makes each entry's intent distinct, so with request code 0
		// every key gets its own PendingIntent. Re-arming the same key replaces its alarm, and
		// FLAG_UPDATE_CURRENT refreshes the extras.
		intent.setAction(key);
		intent.putExtra("id", notificationData.notificationID);
		// The session user id must be a decimal number, otherwise parseLong throws before any
		// alarm is set.
		intent.putExtra("npsn", Long.parseLong(NXPSessionManager.getInstance().getSession().getUserId()));
		
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		// From Android 12 a PendingIntent must state its mutability.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				// Without the exact-alarm permission, an inexact alarm is set instead.
				if (alarmManager.canScheduleExactAlarms()) {
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
				} else {
					alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// setExactAndAllowWhileIdle lets the alarm fire during Doze; from KitKat plain set
				// is inexact, hence setExact there.
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
			}
		} catch (Exception e) {
			// Failures are only logged, which leaves the entry stored but unarmed until the next
			// restore.
			ToyLog.d("AlarmManager.set() failed. error message : "+e.getMessage());
		}
	}
}
