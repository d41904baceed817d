package com.callalin.core_ktx.core.utils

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
    fun resetEmptiesTheStoresAndDropsTheLocaleManager() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(NXPDisposalUtil.APP_PREF_NAME, 0).edit().putString("k", "v").commit()
        NXPCommonPreferenceController.setBanner("banner")
        assertNotNull(NXPLocaleManager.getInstance(app))

        NXPDisposalUtil.resetApplication()

        assertEquals(0, app.getSharedPreferences(NXPDisposalUtil.APP_PREF_NAME, 0).all.size)
        assertEquals("", NXPCommonPreferenceController.getBanner())
        assertNull(NXPLocaleManager.getInstance())
    }
}
