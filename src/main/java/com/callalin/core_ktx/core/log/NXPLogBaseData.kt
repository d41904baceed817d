/*
 * Exposes getters that re-read app configuration, the current session and common preferences on
 * every access, so values follow current state; missing sources fall back to defaults.
 */
package com.callalin.core_ktx.core.log

import android.content.SharedPreferences
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController

object NXPLogBaseData {
    private val commonPreference: SharedPreferences?
        get() = NXPCommonPreferenceController.preference

    @JvmStatic
    val plexIndexPatternKey: String
        get() {
            // Maps the server environment to a prefix; e.g. QA yields "dev-toy.sdk.aos", and any
            // environment not listed gets no prefix.
            val key = when (NXPApplicationConfigManager.getInstance().getServerEnvironment()) {
                NXPApplicationConfigInterface.ServerEnvironment.Pre -> "pre-"
                NXPApplicationConfigInterface.ServerEnvironment.QA -> "dev-"
                NXPApplicationConfigInterface.ServerEnvironment.Alpha -> "test-"
                else -> ""
            }

            return "${key}toy.sdk.aos"
        }

    @JvmStatic
    val serviceId: String
        get() = NXPApplicationConfigManager.getInstance().getServiceId()

    /**
     * Falls back to "0" when there is no valid session.
     */
    @JvmStatic
    val userId: String
        get() = NXPSessionManager.getInstance().getValidSession()?.userId ?: "0"

    /**
     * Empty when preferences are unavailable or the key is unset.
     */
    @JvmStatic
    val uuid: String
        get() = commonPreference?.getString("uuid", "") ?: ""

    @JvmStatic
    val uuid2: String
        get() = commonPreference?.getString("uuid2", "") ?: ""
}
