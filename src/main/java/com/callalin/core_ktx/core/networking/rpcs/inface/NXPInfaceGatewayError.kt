package com.callalin.core_ktx.core.networking.rpcs.inface

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import e.Response

data class NXPInfaceGatewayError(
    @SerializedName("error")
    val error: NXPError
) {
    companion object {
        private const val SDK_API = "sdk-api"

        fun getError(response: Response): NXPError {
            // Responses tagged with service "sdk-api" carry an NXPError body directly, while other
            // gateway responses wrap it under "error".
            if (response.header("service") == SDK_API) {
                return NXPJsonUtil.fromObject(
                    jsonString = response.body()?.string(),
                    valueType = NXPError::class.java
                )!!
            } else {
                // A body that fails to parse becomes UNKNOWN_ERROR instead of throwing.
                val error = try {
                    NXPJsonUtil.fromObject(
                        jsonString = response.body()?.string(),
                        valueType = NXPInfaceGatewayError::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return NXPError(
                        code = NXPErrorCode.UNKNOWN_ERROR.code,
                        message = "Unknown request type.",
                        detail = NXPNetworkManager::class.java.simpleName + " can not make error result, due to unknown response error type."
                    )
                }
                // Only HTTP 401 keeps its own code. Any other status maps to
                // InfaceGatewayNotReached with the status appended, e.g. detail "...(503)". If
                // parsing yields null, the message is null and the detail text reads "null".
                return when (response.code()) {
                    NXPInfaceErrorCode.Unauthorized.code -> {
                        NXPError(
                            code = NXPInfaceErrorCode.Unauthorized.code,
                            message = error?.error?.errorText,
                            detail = error?.error?.errorDetail.toString()
                        )
                    }

                    else -> {
                        NXPError(
                            code = NXPInfaceErrorCode.InfaceGatewayNotReached.code,
                            message = error?.error?.errorText,
                            detail = "${error?.error?.errorDetail}(${response.code()})"
                        )
                    }
                }
            }
        }
    }
}
