/*
 * Fetches the gtable for the configured service asynchronously and caches each successful response
 * in the shared gtable field, which stays null until the first success.
 */
package com.callalin.core_ktx.service

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.rpcs.inface.gtable.request.NXPGtableRequest
import com.callalin.core_ktx.core.networking.rpcs.inface.gtable.response.NXPGtableResponse

object NXPService {

    var gtable: NXPGtableResponse? = null

    fun fetchGtable(callback: ((NXPGtableResponse?) -> Unit)?) {
        val serviceId = NXPApplicationConfigManager.getInstance().getServiceId()
        val gtableRequest = NXPGtableRequest(serviceId)
        NXPNetworkManager.asyncRequest<NXPGtableResponse>(gtableRequest) { gtableResponse, nxpError ->
            nxpError?.let {
                ToyLog.e(nxpError.toJsonString(true))
            }

            // A failed fetch keeps the previously cached value, yet the callback still runs and
            // receives null.
            gtableResponse?.let { NXPService.gtable = it }
            callback?.invoke(gtableResponse)
        }
    }
}
