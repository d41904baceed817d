package com.callalin.dwm.example

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import com.callalin.core_ktx.auth.NXPSession
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.stub.server.PushService
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import java.util.Calendar
import kr.co.callalin.mdev.android.push.local.GNPersistent
import kr.co.callalin.mdev.android.push.local.NPNotification
import kr.co.callalin.mdev.android.push.local.NPNotificationRestore
import kr.co.callalin.npaccount.push.service.ToyLocalPushService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A game's local notifications: it names its receiver, dispatches two notifications (one at a date,
 * one after a delay) and a Base64 list, an alarm fires, it cancels one and then all, and a reboot
 * re-arms what is left. Android's part (running the started service, delivering the alarm and the
 * boot broadcast) is done here by hand. Run it with `mvn -q test -Dtest=LocalPushExample`.
 */
@RunWith(RobolectricTestRunner::class)
class LocalPushExample {
    /** The game's own receiver of local pushes. */
    class GameReceiver {
        /**
         * Found through the class name given to initLocalPush; prints every bundle entry as key to
         * value.
         */
        fun onLocalPush(context: Context, bundle: Bundle) =
            println("game receiver: onLocalPush ${bundle.keySet().associateWith { bundle.get(it) }}")
    }

    /**
     * The shadow AlarmManager records each alarm that is set, so scheduledAlarms shows what the
     * SDK armed and when.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

    @Test
    fun localPush() = StandInServer.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        // The userId given here is what the restored alarms later carry as their npsn extra.
        NXPSessionManager.setSession(NXPSession(userId = "800002", nptoken = "token-800002"))
        NPNotification.initLocalPush(context, GameReceiver::class.java.name)

        // Notification 1 has pushType 0 and an absolute date, tomorrow at 09:00:00, with the month
        // shifted by one because Calendar months start at 0. Notification 2 has pushType 1 and a
        // relative time, 30 minutes from now.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        NPNotification.dispatch(context, """{"notificationID":1,"title":"Energy full","message":"Come back","meta":"m1","pushType":0,
            "time":{"year":${tomorrow[Calendar.YEAR]},"month":${tomorrow[Calendar.MONTH] + 1},"day":${tomorrow[Calendar.DAY_OF_MONTH]},"hour":9,"minute":0,"sec":0}}""")
        NPNotification.dispatch(context, """{"notificationID":2,"title":"Chest ready","message":"Open it","pushType":1,"time":{"minute":30}}""")
        val list = """[{"notificationID":3,"message":"Event starts","pushType":1,"time":{"hour":2}},
            {"notificationID":4,"message":"Event ends","pushType":1,"time":{"day":1}}]"""
        // dispatchList takes the JSON array Base64-encoded with no line breaks. Notification 3 is
        // due in 2 hours and 4 in one day.
        NPNotification.dispatchList(context, Base64.encodeToString(list.toByteArray(), Base64.NO_WRAP), true)
        runStartedServices()
        showAlarms("after dispatch")

        // Notification 2's alarm fires.
        val fired = alarms.scheduledAlarms.map { it.operation!! }.first { shadowOf(it).savedIntent.action == "2" }
        context.sendBroadcast(shadowOf(fired).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
        println("stored 2: ${GNPersistent.store(context).getString("2", null)}")
        waitFor { server.service<PushService>().logs.isNotEmpty() }
        println("stand-in push logs: ${server.service<PushService>().logs}")

        // Notification 3 is cancelled before the reboot, so it is no longer among the stored
        // entries printed after reboot.
        NPNotification.cancel(context, 3)
        runStartedServices()
        showAlarms("after cancel(3)")

        // A reboot: Android forgets the alarms and sends BOOT_COMPLETED.
        alarms.scheduledAlarms.forEach { context.getSystemService(AlarmManager::class.java)!!.cancel(it.operation!!) }
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        showAlarms("after reboot")
        println("stored after reboot: ${GNPersistent.store(context).all.keys.sorted()}")
        // getLongExtra prints 0 for a restored alarm that has no npsn extra.
        alarms.scheduledAlarms.forEach { println("  restored alarm ${shadowOf(it.operation).savedIntent.action}: npsn ${shadowOf(it.operation).savedIntent.getLongExtra("npsn", 0)}") }

        NPNotification.cancelAll(context)
        runStartedServices()
        showAlarms("after cancelAll")
        println("stored: ${GNPersistent.store(context).all.keys}")

        // The SDK's own receiver posts the notification.
        NPNotification.initLocalPush(context, "kr.co.callalin.npaccount.gcm.NXPFcmMessagingService")
        NPNotification.dispatch(context, """{"notificationID":5,"title":"Welcome back","message":"Daily reward","pushType":1,"time":{"sec":1}}""")
        runStartedServices()
        // single() throws unless exactly one alarm is armed here, which needs cancelAll to have
        // cleared every earlier one.
        context.sendBroadcast(shadowOf(alarms.scheduledAlarms.single().operation).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("posted: ${it.extras.getString("android.title")} / ${it.extras.getString("android.text")}")
        }
    }

    /**
     * Stands in for Android starting services. Each queued start intent is taken in order and run
     * through a new ToyLocalPushService's create and a start command with flags 0 and startId 1.
     * This goes on until the queue is empty, including any starts queued meanwhile.
     */
    private fun runStartedServices() {
        while (true) {
            val intent = shadowOf(context).nextStartedService ?: return
            Robolectric.buildService(ToyLocalPushService::class.java, intent).create().startCommand(0, 1)
        }
    }

    /**
     * Sorts alarms by trigger time and names each by its intent action, which is the notification
     * id.
     */
    private fun showAlarms(what: String) {
        println("$what: ${alarms.scheduledAlarms.size} alarms")
        alarms.scheduledAlarms.sortedBy { it.triggerAtMs }.forEach {
            println("  ${shadowOf(it.operation).savedIntent.action} at ${java.util.Date(it.triggerAtMs)}")
        }
    }

    /**
     * Sleeps in 50 ms steps for up to 10 seconds and returns quietly either way.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
    }
}
