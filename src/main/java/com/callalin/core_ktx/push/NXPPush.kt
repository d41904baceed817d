/*
 * Registers a device push token with the server. registerPush gathers the configured service id,
 * the current session's nptoken, and the cached country and locale into one NXPTokenRequest, sends
 * it asynchronously, and passes the response or error to the optional callback.
 */
package com.callalin.core_ktx.push

import android.content.Context
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.rpcs.push.request.NXPTokenRequest
import com.callalin.core_ktx.core.networking.rpcs.push.response.NXPTokenResponse
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController

object NXPPush {

    /**
     * Read once on first access and kept for the object's lifetime, so later preference changes
     * are not picked up; country behaves the same.
     */
    private val locale: String by lazy {
        NXPCommonPreferenceController.getLocale()
    }

    private val country: String by lazy {
        NXPCommonPreferenceController.getCountry()
    }

    fun registerPush(context: Context, pushToken: String, appVer: String?, callback: ((NXPTokenResponse?, NXPError?) -> Unit)?) {
        val serviceId = NXPApplicationConfigManager.getInstance().getServiceId()
        // Without a valid session the request carries an empty token instead of failing.
        val npToken = NXPSessionManager.getInstance().getValidSession()?.nptoken ?: ""
        val pushTokenRequest = NXPTokenRequest(serviceId, pushToken, npToken, country, locale)
        NXPNetworkManager.asyncRequest<NXPTokenResponse>(pushTokenRequest) { pushTokenResponse, nxpError ->
            callback?.invoke(pushTokenResponse, nxpError)
        }
    }
}
