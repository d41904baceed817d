package com.callalin.core_ktx.core.log

import android.content.SharedPreferences
import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core.session.NXToySessionManager

object NXPLogBaseData {
    private val commonPreference: SharedPreferences? by lazy {
        NXToyCommonPreferenceController.getInstance().preference
    }

    @JvmStatic
    val plexIndexPatternKey: String
        get() {
            // Pre, QA and Alpha get a prefix. Any other environment yields plain "toy.sdk.aos".
            val key = when (NXPApplicationConfigManager.getInstance().serverEnvironment) {
                NXPApplicationConfigInterface.ServerEnvironment.Pre -> "pre-"
                NXPApplicationConfigInterface.ServerEnvironment.QA -> "dev-"
                NXPApplicationConfigInterface.ServerEnvironment.Alpha -> "test-"
                else -> ""
            }

            return "${key}toy.sdk.aos"
        }

    @JvmStatic
    val serviceId: String
        get() = NXPApplicationConfigManager.getInstance().serviceId

    @JvmStatic
    val userId: String
        get() = NXToySessionManager.getInstance().getValidSession()?.userId ?: "0"

    @JvmStatic
    val uuid: String
        get() = commonPreference?.getString("uuid", "") ?: ""

    @JvmStatic
    val uuid2: String
        get() = commonPreference?.getString("uuid2", "") ?: ""
}
