/*
 * Checks ToyLog's buffered entries, the masking of personal data, and logcat output. The logcat
 * checks cover both when logcat stays off and how a long message is split.
 */
package com.callalin.core_ktx.core.log

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.logger.NXPLogcatLogger
import com.callalin.core_ktx.core.log.logger.NXPPlexLogger
import com.callalin.core_ktx.core.log.logger.maskPersonalDataInObject
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ToyLogTest {
    data class Profile(val name: String, val contact: String)

    @Test
    fun anEntryIsBufferedWithTheCallerAndTheSdkFields() {
        ToyLog.i("signed in", mapOf<Any, Any?>("stage" to 3))

        /**
         * Each buffered entry's log is a JSON string. The last entry with this message is taken,
         * so earlier entries do not matter.
         */
        val entry = NXPPlexLogger.logBuffer.map { JSONObject(it.toyLog.log) }
            .last { it.getString("message") == "signed in" }
        // The caller's frame depth is Android's (ART puts two frames above getStackTrace's caller,
        // a JVM one), so under Robolectric only its presence is checked.
        assertTrue(entry.has("className") && entry.has("methodName") && entry.has("lineNumber"))
        assertEquals("toy.sdk.aos-debug", entry.getString("log_type"))
        assertEquals("2003", entry.getString("serviceID"))
        assertTrue(entry.getString("uuid").isNotEmpty())
        /**
         * The extra map's fields land at the top level of the entry, beside the SDK's own fields.
         */
        assertEquals(3, entry.getInt("stage"))
        assertFalse(entry.has("integrationTestCode"))
    }

    @Test
    fun personalDataIsMasked() {
        // The Int key 7 comes out as the string "7", and the Profile comes out as a map of its
        // properties. The address keeps its domain while the part before @ is starred, and the
        // accessToken value becomes "hidden".
        val masked = maskPersonalDataInObject(mapOf(
            "profile" to Profile("kim", "write to username@mail.example today"),
            7 to listOf("no mail here"),
            "accessToken" to "secret"
        ))
        assertEquals(mapOf(
            "profile" to mapOf("name" to "kim", "contact" to "write to ********@mail.example today"),
            "7" to listOf("no mail here"),
            "accessToken" to "hidden"
        ), masked)
    }

    @Test
    fun logcatStaysOffForAControllerWithAnotherSignature() {
        val packageManager = RuntimeEnvironment.getApplication().packageManager
        shadowOf(packageManager).installPackage(PackageInfo().apply {
            packageName = "com.callalin.platform.mobile.toycontroller"
            applicationInfo = ApplicationInfo().apply { packageName = "com.callalin.platform.mobile.toycontroller" }
            signatures = arrayOf(Signature("0123456789abcdef"))
        })
        // With the controller installed under this signature, logcat logging stays off, so the
        // "refused" entry must never reach the tag.
        ToyLog.setupLogcatLogger(packageManager)
        ToyLog.i("refused")

        // A logcat logger writes long entries in chunks of 2048 characters.
        NXPLogcatLogger().addLog(NXPLogLevel.INFO, "", "x".repeat(5000), null, NXPStackTraceInfo())
        var logs = ShadowLog.getLogsForTag("[ToyLog]")
        // Polls up to 50 times, 100 ms apart, until the tag holds three entries.
        for (wait in 1..50) { if (logs.size < 3) Thread.sleep(100).also { logs = ShadowLog.getLogsForTag("[ToyLog]") } }
        // " " + 5000 characters + " [  ]" makes 5006: 2048, 2048 and 910, the later two after "!CONTINUE!".
        assertEquals(listOf(2048, 2058, 920), logs.map { it.msg.length })
        // Continuation chunks begin with the ten-character "!CONTINUE!", which is why chunks of
        // 2048 and 910 characters appear as 2058 and 920.
        assertTrue(logs[1].msg.startsWith("!CONTINUE!"))
        assertFalse(logs.any { "refused" in it.msg })
    }
}
