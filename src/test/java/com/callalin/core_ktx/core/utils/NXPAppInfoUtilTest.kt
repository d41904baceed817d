/*
 * Checks, against the Robolectric application, what the package, manifest, telephony and
 * network-error helpers report. The single test runs in order: the MCC is read once before and
 * once after a SIM operator is set on the shadow TelephonyManager.
 */
package com.callalin.core_ktx.core.utils

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import com.callalin.core_ktx.core.NXPErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NXPAppInfoUtilTest {
    @Test
    fun theAppDescribesItselfItsSimAndItsNetworkErrors() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(231793, NXPPackageUtil.getAppVersionCode(app))
        assertEquals(34, NXPPackageUtil.getTargetSdkVersion(app))
        // A package that is not installed gives false rather than an exception.
        assertFalse(NXPPackageUtil.isAppEnabled(app.packageManager, "com.example.absent"))
        assertEquals("2003.NDg1MaY5dDUz.toy", NXPApplicationUtil.getAppMetaDataTypeString(app, "com.callalin.platform.ServiceKey"))
        assertNull(NXPApplicationUtil.getAppMetaDataTypeString(app, "absent"))

        // The manifest's last tag (the install-referrer action) is written too.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // trimEnd drops trailing whitespace so that endsWith checks the last tag itself.
        val manifest = NXPApplicationUtil.getAndroidManifest(activity).trimEnd()
        // The whole manifest text is passed as the failure message, so a mismatch shows what was
        // actually written.
        assertTrue(manifest, manifest.endsWith("<action android:name=\"com.android.vending.INSTALL_REFERRER\">"))

        // No SIM operator has been set yet, so the MCC is null.
        assertNull(NXPTelephonyUtil.getMcc(app))
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimOperator("45005")
        // "45005" is split into its first three digits as the MCC ("450") and the rest as the MNC
        // ("05").
        assertEquals("450", NXPTelephonyUtil.getMcc(app))
        assertEquals("05", NXPTelephonyUtil.getMnc(app))

        assertTrue(NXPNetworkUtil.isNetworkError(NXPErrorCode.NETWORK_TIMEOUT.code))
        assertFalse(NXPNetworkUtil.isNetworkError(NXPErrorCode.PARSE_ERR1.code))
        assertEquals("요청에 실패하였습니다. 네트워크 환경을 체크해 주세요.",
            NXPNetworkUtil.convertLocalizedErrorText("ko_KR", NXPErrorCode.NETWORK_TIMEOUT))
        // Only the underscore form "ko_KR" is paired with Korean text here; with the hyphenated
        // "ko-KR" the English text is expected.
        assertEquals("Request failed.", NXPNetworkUtil.convertLocalizedErrorText("ko-KR", NXPErrorCode.PARSE_ERR2))
    }
}
