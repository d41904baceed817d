/*
 * Checks that activity and process lifecycle observers see each change once, in order, and nothing
 * after removal. The activity is created, resumed, paused and stopped while both observers are
 * registered. It is then started and resumed again after removal, which must add nothing to the
 * list.
 */
package com.callalin.core_ktx.core.android

import android.app.Activity
import android.os.Bundle
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Alone in its class: the SDK registers with the first Application of the process, and Robolectric
 * makes a new one for each test.
 */
@RunWith(RobolectricTestRunner::class)
class NXPObserverTest {
    @Test
    fun activityAndProcessObserversSeeEachEventOnceUntilRemoved() {
        // Android installs the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.callalin.dwm.androidx-startup")
        val events = mutableListOf<String>()
        val activityObserver = object : NXPActivityLifecycleCallbackAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { events += "created" }
            override fun onActivityStarted(activity: Activity) { events += "started" }
            override fun onActivityResumed(activity: Activity) { events += "resumed" }
            override fun onActivityPaused(activity: Activity) { events += "paused" }
            override fun onActivityStopped(activity: Activity) { events += "stopped" }
        }
        val processObserver = object : NXPProcessLifecycleObserver {
            override fun onResume() { events += "foreground" }
            override fun onPause() { events += "background" }
        }
        NXPActivityLifecycleCallbackManager.addActivityLifecycleCallbacks(activityObserver)
        // Registering the same observer a second time must not double its events.
        NXPActivityLifecycleCallbackManager.addActivityLifecycleCallbacks(activityObserver)
        NXPProcessLifecycleCallbackManager.addProcessLifecycleObserver(processObserver)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        // The background event appears only after the main looper is advanced, so the looper is
        // idled for one second before the observers are removed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        NXPActivityLifecycleCallbackManager.removeActivityLifecycleCallbacks(activityObserver)
        NXPProcessLifecycleCallbackManager.removeProcessLifecycleObserver(processObserver)
        activity.start().resume()

        assertEquals(listOf("created", "started", "foreground", "resumed", "paused", "stopped", "background"), events)
    }
}
