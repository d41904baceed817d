/*
 * Resolves the country and locale the app should use, preferring values saved through
 * NXPCommonPreferenceController and falling back to the device default Locale, and reads strings
 * for a resource id in that locale. A single lazily created instance holds the application
 * context, so getInstance(context) must run before getString reads the lateinit context.
 * setCountry and setLocale write to the preferences, and later reads of country and locale pick
 * them up.
 */
package com.callalin.core_ktx.localization

import android.content.Context
import androidx.annotation.StringRes
import com.callalin.core_ktx.core.utils.NXPLocalizedString
import com.callalin.core_ktx.core.utils.NXPTelephonyUtil
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController
import com.callalin.platform.NXPFinalizer
import java.util.Locale

/**
 * 지역, 언어관련 데이터를 관리한다.
 */
internal class NXPLocaleManager : NXPStringResourceReader {
    companion object {
        private var instance: NXPLocaleManager? = null

        /**
         * Returns null until getInstance(context) has run, or after the finalizer has cleared it.
         */
        fun getInstance(): NXPLocaleManager? {
            return instance
        }

        @JvmStatic
        fun getInstance(context: Context): NXPLocaleManager {
            // The outer check skips the lock once the instance exists; the inner check stops two
            // threads that both saw null from building two instances. A context passed on later
            // calls is ignored.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = NXPLocaleManager()
                        instance!!.applicationContext = context
                    }
                }
            }
            return instance!!
        }

        /**
         * Clears the instance, so the next getInstance(context) builds a new one with a new
         * context.
         */
        val finalizer = NXPFinalizer {
            instance = null
        }
    }

    private lateinit var applicationContext: Context

    val country: NXPLocale.COUNTRY
        get() {
            val countryCode: NXPLocale.COUNTRY
            // Country 값이 없다면 locale에서 얻어오도록 한다.
            if (NXPCommonPreferenceController.getCountry().isEmpty()) {
                countryCode = NXPLocale.getCountryCode(Locale.getDefault().country)
            } else {
                countryCode = NXPLocale.getCountryCode(NXPCommonPreferenceController.getCountry())
            }

            return countryCode
        }

    /**
     * 현재 사용할 수 있는 Locale을 알려준다.
     *
     *
     * 1. Manager에 설정된 값
     * 2. Locale.getDefault() 순으로 우선순위로 사용할 수 있는 값을 반환한다.
     *
     * @return 사용 할 수 있는 Locale NXPLocale
     */
    val locale: NXPLocale.LOCALE
        get() {
            val localeCode: NXPLocale.LOCALE
            // PreferenceController의 Locale값 얻어옴
            // Locale 값이 없다면 Locale.getDefault를 이용함
            if (NXPCommonPreferenceController.preference == null ||
                NXPCommonPreferenceController.getLocale().isEmpty()
            ) {
                localeCode = NXPLocale.getLocaleCode(Locale.getDefault().toString())
            } else {
                localeCode = NXPLocale.getLocaleCode(NXPCommonPreferenceController.getLocale())
            }

            return localeCode
        }

    override fun getString(@StringRes resourceId: Int): String {
        return getString(resourceId, locale.localeCode)
    }

    override fun getString(
        @StringRes resourceId: Int,
        locale: String
    ): String {
        var localeValue = locale
        if (localeValue.isEmpty()) localeValue = ""
        // Negative ids are clamped to 0, so both 0 and negative ids return an empty string without
        // reading resources.
        val id = resourceId.coerceAtLeast(0)
        if (id == 0) return ""

        return NXPLocalizedString.getText(applicationContext, localeValue, id)
    }

    /**
     * Falls back to defaultValue whenever the lookup yields an empty string, including for id 0.
     */
    fun getStringEx(
        @StringRes resourceId: Int,
        defaultValue: String
    ): String = getString(resourceId).ifEmpty { defaultValue }

    /**
     * MCC, MNC 값을 읽어 숫자로 변환해 본다. callback은 호출되지 않는다.
     */
    fun loadLocatedCountry(callback: Function2<String, String, Unit>) {
        val mcc = NXPTelephonyUtil.getMcc(applicationContext)
        val mnc = NXPTelephonyUtil.getMnc(applicationContext)

        // A non-numeric MCC or MNC makes toInt throw NumberFormatException, which is caught here.
        try {
            var mncInt = 0
            if (mnc != null) mncInt = mnc.toInt()

            var mccInt = 0
            if (mcc != null) mccInt = mcc.toInt()


        } catch (ignored: Exception) {
        }
    }

    /**
     * A null country leaves the stored preference unchanged.
     */
    fun setCountry(country: NXPLocale.COUNTRY?) {
        if (country != null) {
            NXPCommonPreferenceController.setCountry(country.countryCode)
        }
    }

    /**
     * Stores only the locale code string; a null argument is ignored.
     */
    fun setLocale(locale: NXPLocale.LOCALE?) {
        if (locale != null) {
            NXPCommonPreferenceController.setLocale(locale.localeCode)
        }
    }
}
