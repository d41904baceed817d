/*
 * Drives the main looper by hand to show that NXPToastUtil queues toasts: each one appears only
 * after the previous toast's duration has run out.
 */
package com.callalin.core_ktx.core.utils

import android.os.Looper
import android.widget.Toast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NXPToastUtilTest {
    @Test
    fun toastsShowOneAfterAnother() {
        val app = RuntimeEnvironment.getApplication()
        val looper = shadowOf(Looper.getMainLooper())
        NXPToastUtil.show(app, "one", Toast.LENGTH_LONG)
        NXPToastUtil.show(app, "two")
        NXPToastUtil.show(app, "three")
        // After one idle only "one" is showing; "two" and "three" are still waiting.
        looper.idle()
        assertEquals("one", ShadowToast.getTextOfLatestToast())
        // 4000 ms into the LENGTH_LONG toast the count is still one, and 100 ms later "two" takes
        // its place.
        looper.idleFor(4000, TimeUnit.MILLISECONDS)
        assertEquals(1, ShadowToast.shownToastCount())
        looper.idleFor(100, TimeUnit.MILLISECONDS)
        assertEquals("two", ShadowToast.getTextOfLatestToast())
        // "two" uses the default length, and 2600 ms later "three" is showing.
        looper.idleFor(2600, TimeUnit.MILLISECONDS)
        assertEquals("three", ShadowToast.getTextOfLatestToast())
        NXPToastUtil.show(app, "four")
        // With the queue drained, "four" appears after a plain idle with no wait.
        looper.idle()
        assertEquals("four", ShadowToast.getTextOfLatestToast())
    }
}
