/*
 * Fills the stores that NXPDisposalUtil.resetApplication clears (a signed-in session, the app
 * preference file, the common preference banner and the NXPLocaleManager instance), resets, and
 * checks each one is emptied. The session is read through app.onCreate both before and after the
 * reset.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import com.callalin.core_ktx.auth.NXPSession
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController
import com.callalin.core_ktx.localization.NXPLocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NXPDisposalUtilTest {
    @Test
    fun resetEmptiesTheStoresSignsOutAndDropsTheLocaleManager() {
        val app = RuntimeEnvironment.getApplication()
        NXPSessionManager.setSession(NXPSession(userId = "800002", nptoken = "token"))
        // onCreate runs after setSession, and the read on the next line confirms the session is in
        // place before the reset.
        app.onCreate()
        assertEquals("token", NXPSessionManager.getValidSession()?.nptoken)
        // commit writes synchronously, so the count after the reset sees this entry's removal and
        // not a pending write.
        app.getSharedPreferences(NXPDisposalUtil.APP_PREF_NAME, Context.MODE_PRIVATE).edit().putString("k", "v").commit()
        NXPCommonPreferenceController.setBanner("banner")
        // getInstance(app) creates the instance that the reset must drop.
        assertNotNull(NXPLocaleManager.getInstance(app))

        NXPDisposalUtil.resetApplication()

        assertEquals(0, app.getSharedPreferences(NXPDisposalUtil.APP_PREF_NAME, Context.MODE_PRIVATE).all.size)
        assertEquals("", NXPCommonPreferenceController.getBanner())
        assertNull(NXPLocaleManager.getInstance())
        // A second onCreate shows that the sign-out also holds when the application starts again.
        app.onCreate()
        assertNull(NXPSessionManager.getValidSession())
    }
}
