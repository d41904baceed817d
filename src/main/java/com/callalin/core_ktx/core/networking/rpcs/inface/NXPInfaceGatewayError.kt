/*
 * Turns a failed OkHttp response into an NXPError, choosing the parse shape from the service
 * header and the error code from the HTTP status. getError reads the body, which OkHttp allows
 * only once, so it must get a response whose body is still unread.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import okhttp3.Response

data class NXPInfaceGatewayError(
    @SerializedName("error")
    val error: NXPError
) {
    companion object {
        private const val SDK_API = "sdk-api"

        fun getError(response: Response): NXPError? {
            // Responses tagged with service "sdk-api" carry an NXPError body directly, while other
            // gateway responses wrap it under "error". An empty or unreadable sdk-api body gives
            // null, for the caller's fallback error.
            if (response.header("service") == SDK_API) {
                return try {
                    NXPJsonUtil.fromObject(response.body?.string(), NXPError::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                val error = try {
                    // Safe calls below cover a null parse result or a missing error field.
                    NXPJsonUtil.fromObject(response.body?.string(), NXPInfaceGatewayError::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A body that fails to parse as the wrapper gives UNKNOWN_ERROR here, unlike
                    // the sdk-api path, which returns null.
                    return NXPError(
                        errorCode = NXPErrorCode.UNKNOWN_ERROR.code,
                        errorText = "Unknown request type.",
                        errorDetails = NXPNetworkManager::class.java.simpleName + " can not make error result, due to unknown response error type."
                    )
                }
                // Only 401 keeps its own code; every other status is reported as
                // InfaceGatewayNotReached.
                return when (response.code) {
                    NXPInfaceErrorCode.Unauthorized.code -> {
                        NXPError(
                            errorCode = NXPInfaceErrorCode.Unauthorized.code,
                            errorText = error?.error?.errorText,
                            errorDetails = error?.error?.errorDetail.toString()
                        )
                    }

                    else -> {
                        // The status is appended to the detail: detail timeout with status 503
                        // gives timeout(503).
                        NXPError(
                            errorCode = NXPInfaceErrorCode.InfaceGatewayNotReached.code,
                            errorText = error?.error?.errorText,
                            errorDetails = "${error?.error?.errorDetail}(${response.code})"
                        )
                    }
                }
            }
        }
    }
}
