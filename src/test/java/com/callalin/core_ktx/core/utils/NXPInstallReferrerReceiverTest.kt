/*
 * Sends INSTALL_REFERRER broadcasts straight to NXPInstallReferrerReceiver and records which
 * receivers the referrer is passed on to. The first test adds meta-data to the receiver's package
 * entry through the shadow PackageManager; the second leaves the manifest as it is. GameReceiver
 * writes into the companion's shared received list, which @After empties before calling
 * endAppProcess.
 */
package com.callalin.core_ktx.core.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.callalin.dwm.endAppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NXPInstallReferrerReceiverTest {
    /**
     * It is named in the meta-data by its class name, so it is reached through that name.
     */
    class GameReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent or a missing extra is recorded as null.
            received += intent?.getStringExtra("referrer")
        }
    }

    @After
    fun clear() {
        received.clear()
        endAppProcess()
    }

    companion object {
        /**
         * The list sits in the companion so that the receiver instance and the test read the same
         * list.
         */
        val received = mutableListOf<String?>()
    }

    @Test
    fun theReferrerReachesTheReceiversNamedInTheMetaData() {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName(app, NXPInstallReferrerReceiver::class.java)
        // What a game adds to the receiver's manifest entry: the receivers to forward to.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).receivers!!
            .first { it.name == component.className }.metaData = Bundle().apply {
                putString("game", GameReceiver::class.java.name)
                // This entry names a class that does not exist; the single expected referrer shows
                // it is skipped without stopping delivery to GameReceiver.
                putString("typo", "com.example.NoSuchReceiver")
            }

        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setComponent(component)
            .putExtra("referrer", "utm_source=store"))
        // Broadcasts are delivered on the main looper, so it must be idled before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<String?>("utm_source=store"), received)
    }

    @Test
    fun withTheManifestAsShippedTheReferrerIsOnlyLogged() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER")
            .setComponent(ComponentName(app, NXPInstallReferrerReceiver::class.java)).putExtra("referrer", "utm_source=store"))
        shadowOf(Looper.getMainLooper()).idle()

        // Without meta-data nothing is passed on, so the list stays empty.
        assertEquals(emptyList<String?>(), received)
    }
}
