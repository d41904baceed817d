/*
 * Checks the state the SDK is in once Robolectric has created the application. It covers the
 * application class, the context NXPApplicationManager holds, the default config values, the
 * absence of a session, and activity callbacks that are already wired up.
 */
package com.callalin.core_ktx.core.android

import android.app.Activity
import com.callalin.core_ktx.auth.NXPSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NXPApplicationStartTest {
    @Test
    fun startUpPreparesTheSdk() {
        val application = RuntimeEnvironment.getApplication()
        // Robolectric creates the application class the manifest names, so this checks that the
        // manifest names NXPToyApplication.
        assertTrue(application is NXPToyApplication)
        assertSame(application, NXPApplicationManager.getApplicationContext())
        val config = NXPApplicationConfigManager.getInstance(true)
        assertEquals("2003", config.getServiceId())
        assertEquals("NDg1MaY5dDUz", config.getClientId())
        assertEquals("toy", config.getGameId())
        assertEquals("https://forum.vendor.example",
            config.getServerURL(NXPApplicationConfigInterface.ServerType.Community))
        assertNull(NXPSessionManager.getValidSession())

        // The activity callbacks were registered with the application when it was created.
        val events = mutableListOf<String>()
        // Only onActivityResumed is overridden. Of the create, start and resume events that
        // setup() drives, the list records just the resume.
        val observer = object : NXPActivityLifecycleCallbackAdapter() {
            override fun onActivityResumed(activity: Activity) { events += "resumed" }
        }
        NXPActivityLifecycleCallbackManager.addActivityLifecycleCallbacks(observer)
        Robolectric.buildActivity(Activity::class.java).setup()
        NXPActivityLifecycleCallbackManager.removeActivityLifecycleCallbacks(observer)
        assertEquals(listOf("resumed"), events)
    }
}
