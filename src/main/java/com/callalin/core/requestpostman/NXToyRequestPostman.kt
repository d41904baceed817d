package com.callalin.core.requestpostman

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase

/**
 * The legacy postman for Java callers, sending through the core_ktx HTTP layer (NXPNetworkManager):
 * the listener gets the server's or the failure's code and texts, code 0 on success.
 */
object NXToyRequestPostman {
    @JvmStatic
    fun getInstance(): NXToyRequestPostman = this

    fun postRequest(request: NXPRequest, listener: NXToyRequestListener?) {
        NXPNetworkManager.asyncRequest<NXPResponseBase>(request) { response, error ->
            val result = error ?: response!!
            listener?.onComplete(NXToyResult(result.errorCode, result.errorText, result.errorDetail))
        }
    }
}
