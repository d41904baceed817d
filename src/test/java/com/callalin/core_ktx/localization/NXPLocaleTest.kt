/*
 * Round-trips every LOCALE and COUNTRY constant except ETC through its code string and its code
 * number, then checks the device forms and unknown values that lead to ETC.
 */
package com.callalin.core_ktx.localization

import com.callalin.core_ktx.localization.NXPLocale.COUNTRY
import com.callalin.core_ktx.localization.NXPLocale.LOCALE
import org.junit.Assert.assertEquals
import org.junit.Test

class NXPLocaleTest {
    @Test
    fun everyCodeLeadsBackToItsConstantAndTheRestToEtc() {
        // ETC is left out because it is the fallback for unknown input; its own number is checked
        // separately below.
        LOCALE.values().filter { it != LOCALE.ETC }.forEach {
            assertEquals(it, NXPLocale.getLocaleCode(it.localeCode))
            assertEquals(it, NXPLocale.getLocaleFromCodeNumber(it.localeCodeNumber))
        }
        COUNTRY.values().filter { it != COUNTRY.ETC }.forEach {
            assertEquals(it, NXPLocale.getCountryCode(it.countryCode))
            assertEquals(it, NXPLocale.getCountryFromCodeNumber(it.countryCodeNumber))
        }
        // What devices report: script suffixes and the legacy language codes.
        assertEquals(LOCALE.ZH_TW, NXPLocale.getLocaleCode("zh_TW_#Hant"))
        // "in", the older code for Indonesian, still maps to ID_ID.
        assertEquals(LOCALE.ID_ID, NXPLocale.getLocaleCode("in_ID"))
        // A hyphen instead of an underscore is not matched.
        assertEquals(LOCALE.ETC, NXPLocale.getLocaleCode("es-MX"))
        assertEquals(LOCALE.ETC, NXPLocale.getLocaleFromCodeNumber(LOCALE.ETC.localeCodeNumber))
        // Lowercase "us" gives ETC, so country codes are matched by exact case.
        assertEquals(COUNTRY.ETC, NXPLocale.getCountryCode("us"))
        assertEquals(COUNTRY.ETC, NXPLocale.getCountryFromCodeNumber(-1))
    }
}
