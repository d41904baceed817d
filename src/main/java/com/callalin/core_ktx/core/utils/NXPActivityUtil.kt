/*
 * Gathers static helpers for activities and the main thread: the launcher activity name from the
 * package's launch intent, checks on whether an activity is still alive, top-task lookups and
 * intent resolution. One main-thread Handler is created lazily, kept in the object and reused, and
 * runOnUiThread posts work through it when called off the main thread.
 */
package com.callalin.core_ktx.core.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.callalin.core_ktx.core.log.ToyLog

internal object NXPActivityUtil {
    private var mainHandler: Handler? = null

    /**
     * Returns null when the package has no launch intent, the intent has no component, or the
     * lookup throws; the exception is only logged.
     */
    fun getLauncherActivityName(context: Context): String? {
        var launcherActivity: String? = null
        try {
            val pm = context.packageManager
            val intent = pm.getLaunchIntentForPackage(context.packageName)
            if (intent != null) {
                val cn = intent.component
                if (cn != null) {
                    launcherActivity = cn.className
                }
            }
        } catch (e: Exception) {
            ToyLog.d("In getLauncherActivityName, exception:$e")
        }
        return launcherActivity
    }

    fun getMainHandler(): Handler {
        // The Handler is built on first use and then returned for every later call.
        if (mainHandler == null) {
            synchronized(NXPActivityUtil::class.java) {
                mainHandler = Handler(Looper.getMainLooper())
            }
        }
        return mainHandler!!
    }

    fun isNotRunningActivity(activity: Activity?): Boolean {
        return !isRunningActivity(activity)
    }

    /**
     * Despite its name, running is set when the activity is finishing or destroyed, and the result
     * negates it; so this returns true only for a non-null activity that is neither finishing nor
     * destroyed.
     */
    fun isRunningActivity(activity: Activity?): Boolean {
        var running = false
        if (activity != null) {
            if (activity.isFinishing) {
                running = true
            }
            running = running or activity.isDestroyed
        }
        return activity != null && running.not()
    }

    @JvmStatic
    fun runOnUiThread(action: Runnable) {
        // On the main thread the action runs synchronously before this call returns; on any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            getMainHandler().post(action)
        }
    }

    fun getTopActivity(context: Context): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first task is requested, and a null top activity yields an empty string.
        val runningTaskInfo = manager.getRunningTasks(1)
        return runningTaskInfo[0].topActivity?.className ?: ""
    }

    fun getTopActivityPackageName(context: Context): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfo = manager.getRunningTasks(1)
        return runningTaskInfo[0].topActivity?.packageName ?: ""
    }

    fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        val packageManager     = context.packageManager
        // True when at least one activity matches under MATCH_DEFAULT_ONLY, which limits results
        // to activities that accept the default category.
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }
}
