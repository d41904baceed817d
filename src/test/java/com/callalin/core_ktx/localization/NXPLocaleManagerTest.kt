/*
 * Checks that NXPLocaleManager takes its starting locale and country from a device set to es-rMX,
 * looks up strings for its own or a given locale, and brings back a set locale and country after a
 * restart. Calling finalizer.finalize and then NXPApplicationManager.onCreate serves as the
 * restart between the two halves.
 */
package com.callalin.core_ktx.localization

import com.callalin.core_ktx.core.android.NXPApplicationManager
import com.callalin.npaccount.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class NXPLocaleManagerTest {
    @Test
    @Config(qualifiers = "es-rMX")
    fun aSpanishDeviceReadsSetsAndKeepsItsLocale() {
        val app = RuntimeEnvironment.getApplication()
        // Dropping any earlier instance makes getInstance read the device configuration.
        NXPLocaleManager.finalizer.finalize()
        val manager = NXPLocaleManager.getInstance(app)
        assertEquals(NXPLocale.LOCALE.ET_MX, manager.locale)
        assertEquals(NXPLocale.COUNTRY.Mexico, manager.country)
        assertEquals("Error de solicitud", manager.getString(R.string.npres_request_failed))
        // A locale passed with the id overrides the manager's locale for that one lookup.
        assertEquals("요청에 실패하였습니다.", manager.getString(R.string.npres_request_failed, "ko_KR"))
        assertEquals("O pedido falhou.", manager.getString(R.string.npres_request_failed, "pt_PT"))
        // The id 0 has no resource, so the given default comes back.
        assertEquals("none", manager.getStringEx(0, "none"))

        manager.setLocale(NXPLocale.LOCALE.KO_KR)
        manager.setCountry(NXPLocale.COUNTRY.Korea)
        // setLocale(null) leaves KO_KR in place, as the locale read after the restart shows.
        manager.setLocale(null)
        NXPLocaleManager.finalizer.finalize()
        NXPApplicationManager.onCreate(app)

        // The new instance must read the locale and country stored before the restart.
        val restarted = NXPLocaleManager.getInstance(app)
        assertEquals(NXPLocale.LOCALE.KO_KR, restarted.locale)
        assertEquals(NXPLocale.COUNTRY.Korea, restarted.country)
        assertEquals("요청에 실패하였습니다.", restarted.getString(R.string.npres_request_failed))
    }
}
