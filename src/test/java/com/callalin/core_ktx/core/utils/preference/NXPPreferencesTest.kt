/*
 * Checks that the SDK's preference stores keep values and write them to disk, reading the XML
 * files under shared_prefs directly. Steps depend on one another: the permissions saved first must
 * appear in the common store's file, and initialize must add that store's name to the list under
 * KEY_SET_NAME. The encrypted store is checked without a keystore, and so is a broken saved
 * config.
 */
package com.callalin.core_ktx.core.utils.preference

import android.content.Context
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NXPPreferencesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads the file written on disk, not the in-memory copy, so only a completed write is seen.
     */
    private fun storedFile(name: String) = File(app.dataDir, "shared_prefs/$name.xml").readText()

    @Test
    fun theSdkStoresKeepWhatIsSavedOnDisk() {
        val prefs = NXPCommonPreferenceController
        val uuid = prefs.getUuid()
        // The uuid is created once and returned unchanged on later calls.
        assertEquals(uuid, prefs.getUuid())
        assertEquals("US", prefs.getCountry())
        prefs.setSaveTerms("terms")
        prefs.setBanner("banner")
        prefs.saveRequestedPermissions(arrayOf("CAMERA"))
        // The second save adds CONTACTS and keeps CAMERA, so the saved names build up a set across
        // calls.
        prefs.saveRequestedPermissions(arrayOf("CONTACTS", "CAMERA"))
        assertEquals("terms", prefs.getSaveTerms())
        assertEquals("banner", prefs.getBanner())
        assertFalse(prefs.isFirstTimeAskingPermission("CONTACTS"))
        assertTrue(prefs.isFirstTimeAskingPermission("SMS"))
        val common = storedFile("{NPACommon}.{2003}")
        assertTrue(common, common.contains("<string>CAMERA</string>") && common.contains("<string>CONTACTS</string>"))

        // A second service's store joins the list that clearAllPreferences reads.
        val defaults = PreferenceManager.getDefaultSharedPreferences(app)
        // Writes a list holding another store's name, and initialize must add "{NPACommon}.{2003}"
        // to it without replacing the existing entry.
        defaults.edit().putStringSet(NXPCommonPreferenceController.KEY_SET_NAME, setOf("{NPACommon}.{9}")).commit()
        prefs.initialize(app)
        defaults.edit().commit()
        val list = storedFile(app.packageName + "_preferences")
        assertTrue(list, list.contains("{NPACommon}.{9}") && list.contains("{NPACommon}.{2003}"))

        // No keystore here: the encrypted store falls back to a plain one of the same name.
        val secure = NXPEncryptedSharedPreferences(app, "secure")
        secure.edit().putString("token", "t1").commit()
        assertEquals("t1", secure.getString("token", null))
        // The fallback is recorded, so getDidOccurredKeyStoreException reads true.
        assertTrue(prefs.getDidOccurredKeyStoreException())

        app.getSharedPreferences("nxp_toy_application_pref", Context.MODE_PRIVATE).edit()
            .putString("nxp_application_config_info", "{broken").commit()
        // A stored config that is not valid JSON reads as null rather than throwing.
        assertNull(NXPApplicationPreferences.getApplicationConfig())
    }
}
