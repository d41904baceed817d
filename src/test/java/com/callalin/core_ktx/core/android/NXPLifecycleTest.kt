/*
 * Checks the activity-result registry, application-created hooks, and the device identifier
 * lookups with their cached values. The tests share one events list, and each test asserts on the
 * exact list it builds.
 */
package com.callalin.core_ktx.core.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.utils.NXPAdsUtil
import com.callalin.core_ktx.core.utils.NXPDeviceUtil
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NXPLifecycleTest {
    private val events = mutableListOf<String>()

    @Test
    fun aResultWithoutDataReachesItsCallbackOnce() {
        NXPActivityResultManager.registerActivityResultCallback(7, object : NXPActivityResultManager.ActivityResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                events += "$requestCode $resultCode $data"
            }
        })
        NXPActivityResultManager.onActivityResult(7, Activity.RESULT_CANCELED, null)
        // The second delivery for the same request code adds nothing, so a callback gets one
        // result and is then gone. The recorded line shows RESULT_CANCELED as 0 and the absent
        // Intent as null.
        NXPActivityResultManager.onActivityResult(7, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("7 0 null"), events)
    }

    @Test
    fun applicationCreatedHooksRunOnEachCreate() {
        val hook = NXPApplicationLifeCycleManager.ApplicationLifecycleCallbacks { events += "created ${it is NXPToyApplication}" }
        NXPApplicationLifeCycleManager.addApplicationLifecycleCallbacks(hook)
        val application = RuntimeEnvironment.getApplication()
        NXPApplicationManager.onCreate(application)
        NXPApplicationLifeCycleManager.removeApplicationLifeCycleCallbacks(hook)
        // The hook was removed before this second onCreate, so only the first call appends.
        NXPApplicationManager.onCreate(application)
        assertEquals(listOf("created true"), events)
    }

    @Test
    fun deviceIdentifiersReachTheirListenersAndCaches() {
        val context: Application = RuntimeEnvironment.getApplication()
        val listener = object : NXPDeviceListener {
            override fun onSuccessGetAppSetId(scope: Int, id: String) { events += "$scope $id" }
            override fun onFailureGetAppSetId(errorCode: Int, errorMessage: String) { events += "failed $errorCode" }
        }
        // Without Play services the App Set library answers with its own app-scoped id.
        NXPDeviceUtil.processGetAppSetId(context, listener)
        // Polls up to 50 times, 100 ms apart, idling the main looper each round so that a result
        // posted to it is delivered. Scope 1 in the expected line is the App Set library's app
        // scope.
        for (wait in 1..50) if (events.isEmpty()) { Thread.sleep(100); ShadowLooper.idleMainLooper() }
        assertEquals(listOf("1 ${NXPDevice.appSetId}"), events)
        assertTrue(NXPDevice.appSetId!!.isNotEmpty())
        NXPDeviceUtil.processGetAppSetId(context, listener)
        // Nothing waits or idles the looper before events[1] is read, so the second answer arrives
        // within the call itself, with the same scope and id.
        assertEquals(events[0], events[1])

        // The advertising id fails without Play services; the cached one stays.
        NXPCommonPreferenceController.setAdvertisingId("cached-ad-id")
        var failure = -1
        // The lookup runs on a thread that is joined before the checks. failure starts at -1, so a
        // callback that never ran fails the first assertion.
        Thread { NXPAdsUtil.getAdvertisingIdAfterCaching(context) { error, _, _ -> failure = error!!.errorCode } }
            .apply { start(); join() }
        assertEquals(NXPErrorCode.GOOGLE_GET_ADVERTISING_FAILED.code, failure)
        assertEquals("cached-ad-id", NXPAdsUtil.getCachedAdvertisingId())
    }
}
