package com.callalin.core_ktx.push

import android.content.Context
import com.callalin.core.preference.NXToyCommonPreferenceController
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.rpcs.push.request.NXPTokenRequest
import com.callalin.core_ktx.core.networking.rpcs.push.response.NXPTokenResponse

object NXPPush {

    /**
     * Read from preferences on first use, then cached for the life of the process, so later locale
     * changes are not seen here.
     */
    private val locale: String by lazy {
        NXToyCommonPreferenceController.getInstance().locale
    }

    private val country: String by lazy {
        NXToyCommonPreferenceController.getInstance().country
    }

    fun registerPush(context: Context, pushToken: String, appVer: String?, callback: ((NXPTokenResponse?, NXPError?) -> Unit)?) {
        // A null appVer is sent as the text "null".
        val pushTokenRequest = NXPTokenRequest("", pushToken, appVer.toString(), locale, country)
        NXPNetworkManager.asyncRequest<NXPTokenResponse>(pushTokenRequest) { pushTokenResponse, nxpError ->
            // The registration result is not handled here.
        }
    }
}
