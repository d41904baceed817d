package kr.co.callalin.mdev.android.push.local

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import com.callalin.core_ktx.auth.NXPSession
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.dwm.endAppProcess
import com.callalin.dwm.idleUntil
import com.callalin.stub.server.PushService
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import java.util.Calendar
import kr.co.callalin.npaccount.gcm.NXPFcmMessagingService
import kr.co.callalin.npaccount.push.service.ToyLocalPushService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Local notifications: scheduling and cancelling, a fired alarm, a reboot. */
@RunWith(RobolectricTestRunner::class)
class NPNotificationTest {
    /** A game's own receiver of local pushes. */
    class GameReceiver {
        /**
         * The SDK reaches this class by the name given to initLocalPush; each call records its
         * bundle.
         */
        fun onLocalPush(context: Context, bundle: Bundle) {
            received += bundle
        }

        companion object {
            /**
             * Shared by all instances and all tests, so start clears it before each test.
             */
            val received = mutableListOf<Bundle>()
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val alarmManager = context.getSystemService(AlarmManager::class.java)!!
    /**
     * Recomputed on every read. It maps the action of each alarm's saved intent, which is the
     * notification id, to its trigger time in milliseconds. A duplicated id would keep only the
     * last alarm.
     */
    private val alarms get() = shadowOf(alarmManager).scheduledAlarms.associate { shadowOf(it.operation).savedIntent.action to it.triggerAtMs }
    /**
     * Started fresh in start and closed in stop, so each test gets its own server.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start()
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        NXPSessionManager.setSession(NXPSession(userId = "800002", nptoken = "token"))
        NPNotification.initLocalPush(context, GameReceiver::class.java.name)
        GameReceiver.received.clear()
    }

    @After
    fun stop() {
        server.close()
        // Forgets the app config so the Application of the next test starts without one.
        endAppProcess()
    }

    @Test
    fun gameSchedulesAndCancelsNotifications() {
        // Worked example: notification 1 is due tomorrow at 09:00:00, and the JSON month is
        // Calendar's zero-based month plus one.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        NPNotification.dispatch(context, """{"notificationID":1,"message":"at 9","pushType":0,"time":{"year":${tomorrow[Calendar.YEAR]},
            "month":${tomorrow[Calendar.MONTH] + 1},"day":${tomorrow[Calendar.DAY_OF_MONTH]},"hour":9,"minute":0,"sec":0}}""")
        // Taken before the dispatch so that the 30-minute delay of notification 2 can be bounded
        // from below.
        val before = System.currentTimeMillis()
        NPNotification.dispatch(context, delayed(2))
        val list = "[${delayed(3)},${delayed(4)}]"
        NPNotification.dispatchList(context, Base64.encodeToString(list.toByteArray(), Base64.NO_WRAP), true)
        runStartedServices()

        // The expected time is compared in whole seconds, because Calendar still holds the current
        // milliseconds after hour, minute and second are set.
        tomorrow.set(Calendar.HOUR_OF_DAY, 9); tomorrow.set(Calendar.MINUTE, 0); tomorrow.set(Calendar.SECOND, 0)
        assertEquals(tomorrow.timeInMillis / 1000, alarms["1"]!! / 1000)
        // Notification 2 must trigger 30 to 31 minutes after before, leaving one minute of slack
        // for the test's own run.
        assertTrue(alarms["2"]!! - before in 30 * 60_000L..31 * 60_000L)
        assertEquals(setOf("1", "2", "3", "4"), alarms.keys)

        // cancel takes a single id or an array. After 3, 1 and 4 are gone, only 2 is left both as
        // an alarm and in GNPersistent's store.
        NPNotification.cancel(context, 3)
        NPNotification.cancel(context, intArrayOf(1, 4))
        runStartedServices()
        assertEquals(setOf("2"), alarms.keys)
        assertEquals(setOf("2"), GNPersistent.store(context).all.keys)

        // cancelAll must empty both the alarms and the store.
        NPNotification.cancelAll(context)
        runStartedServices()
        assertEquals(emptySet<String>(), alarms.keys)
        assertEquals(emptySet<String>(), GNPersistent.store(context).all.keys)
    }

    @Test
    fun firedAlarmReachesTheReceiverAndIsLogged() {
        // pushType 1 with time sec 5 arms an alarm 5 seconds ahead; fire delivers it at once
        // instead of waiting.
        NPNotification.dispatch(context, """{"notificationID":7,"title":"Chest","message":"Open it","meta":"m7","pushType":1,"time":{"sec":5}}""")
        runStartedServices()
        fire("7")

        // single fails unless exactly one bundle arrived. Its strings carry the title, message,
        // meta and the id as text.
        val bundle = GameReceiver.received.single()
        assertEquals(listOf("Chest", "Open it", "m7", "7"), listOf("title", "message", "meta", "notificationID").map { bundle.getString(it) })
        // Once the notification has fired, its stored entry has confirmedNotification set.
        assertTrue(GNPersistent.get(context, "7").confirmedNotification)
        idleUntil { server.service<PushService>().logs.isNotEmpty() }
        val log = server.service<PushService>().logs.single()
        // Expected log fields: pushlogtype 0, localpushflag 1, the notification id, and the
        // session's userId as npsn.
        assertEquals(listOf("0", "1", "7", "800002"), listOf("pushlogtype", "localpushflag", "pushid", "npsn").map { log[it] })

        // The SDK's own receiver posts it with the config's icon, colour and group summary.
        NXPApplicationConfigManager.getInstance().setApplicationConfig(object : NXPApplicationConfigInterface by StandInConfig(server.url) {
            override fun getNotificationIconResource() = android.R.drawable.ic_dialog_info
            override fun getNotificationColor() = 0xff3366cc.toInt()
            override fun getNotificationGroupSummary() = "New messages"
        })
        NPNotification.initLocalPush(context, NXPFcmMessagingService::class.java.name)
        NPNotification.dispatch(context, """{"notificationID":8,"title":"Reward","message":"Daily","pushType":1,"time":{"sec":5}}""")
        runStartedServices()
        fire("8")
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // Two notifications are expected, the posted one and its group summary, and they must
        // share one group.
        val posted = notifications.single { !it.isGroupSummary }
        assertEquals("Daily", posted.extras.getString("android.text"))
        assertEquals(android.R.drawable.ic_dialog_info, posted.smallIcon.resId)
        assertEquals(0xff3366cc.toInt(), posted.color)
        assertEquals(posted.group, notifications.single { it.isGroupSummary }.group)
    }

    @Test
    fun rebootReArmsOnlyUnconfirmedNotifications() {
        // Both are due in 30 minutes. Firing 1 leaves 2 as the only unconfirmed one.
        NPNotification.dispatch(context, delayed(1))
        NPNotification.dispatch(context, delayed(2))
        runStartedServices()
        fire("1")
        // Cancels every alarm as a reboot would, so only the BOOT_COMPLETED broadcast can bring
        // one back.
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) }

        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // Only 2 is re-armed, and entry 1 is no longer stored.
        assertEquals(setOf("2"), alarms.keys)
        assertEquals(setOf("2"), GNPersistent.store(context).all.keys)
        // The restored alarm carries the player's npsn for its push log.
        assertEquals(800002L, shadowOf(shadowOf(alarmManager).scheduledAlarms.single().operation).savedIntent.getLongExtra("npsn", 0))
    }

    @Test
    fun aNotificationWithoutATimeIsNeitherStoredNorArmed() {
        // Has neither time nor pushType. It sits between two timed entries to show that it is
        // skipped without the rest being dropped. Here dispatchList gets the array as plain JSON
        // with no third argument.
        val untimed = """{"notificationID":5,"title":"Chest","message":"Open it"}"""
        NPNotification.dispatchList(context, "[${delayed(4)},$untimed,${delayed(6)}]")
        // The only 5 in untimed is the id, so the replace yields the same entry as notification 9.
        NPNotification.dispatch(context, untimed.replace("5", "9"))
        runStartedServices()

        assertEquals(setOf("4", "6"), alarms.keys)
        assertEquals(setOf("4", "6"), GNPersistent.store(context).all.keys)
    }

    /**
     * Each delayed notification is due 30 minutes after dispatch, with pushType 1.
     */
    private fun delayed(id: Int) = """{"notificationID":$id,"message":"in 30 minutes","pushType":1,"time":{"minute":30}}"""

    /** Android's part: runs the services NPNotification started. */
    private fun runStartedServices() {
        // Runs until the shadow's queue of started services is empty. Each intent gets a new
        // ToyLocalPushService, which is created and then sent one start command.
        while (true) {
            val intent = shadowOf(context).nextStartedService ?: return
            Robolectric.buildService(ToyLocalPushService::class.java, intent).create().startCommand(0, 1)
        }
    }

    /** Android's part: the alarm of a notification goes off. */
    private fun fire(id: String) {
        // first throws if no armed alarm carries this id. The receiver runs once the main looper
        // is idled on the next line.
        context.sendBroadcast(shadowOf(shadowOf(alarmManager).scheduledAlarms.first { shadowOf(it.operation).savedIntent.action == id }.operation).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
