/*
 * Turns each failed network outcome into an NXPError, a response-base object carrying an error
 * code, a text and a detail. createParseError covers a 200 body that did not map to the expected
 * type. createFailError covers non-200 statuses and picks a parser from the request's runtime
 * type. createConnectionError maps the IOException subclass to a localized network error code. The
 * network manager calls one of these per failed request, so every failure path ends in the same
 * shape of object.
 */
package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.assembledParameters
import com.callalin.core_ktx.core.networking.rpcs.community.request.NXPCommunityRequestBase
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceGatewayError
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceRequestBase
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.NXPNetworkUtil
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

// underlyingError is accepted but not passed on to the base response
class NXPError @JvmOverloads constructor(
    errorCode: Int                              = 0,
    errorText: String?                          = null,
    errorDetails: String?                       = null,
    underlyingError: String?                    = null
) : NXPResponseBase(
    errorCode = errorCode,
    errorText = errorText,
    errorDetail = errorDetails
)

/**
 * Builds the error for a body that could not be mapped to responseType and logs the message at
 * error level; the code is always PARSE_ERR1.
 */
internal fun createParseError(
    responseType: Class<out NXPResponse>,
    originalResponse: String?
): NXPError {
    val error = "Fail to convert response. Can not convert response to '${responseType.simpleName}' class"
    ToyLog.e(error)

    return NXPError(
        errorCode = NXPErrorCode.PARSE_ERR1.code,
        errorText = error,
        errorDetails = null,
        underlyingError = originalResponse.toString()
    )
}

/**
 * Chooses how to read a non-200 response from the request's runtime type. It never returns null
 * despite the nullable signature, because a null from any branch falls back to an INVALID_ARGS
 * error.
 */
internal fun <T: NXPResponse> createFailError(nxpRequest: NXPRequest, responseType: Class<T>, response: Response): NXPError? {

    // The first matching type wins. The community branch consumes the one-shot body, so closing
    // the response is left to the caller.
    val error = when (nxpRequest) {
        is NXPInfaceRequestBase     -> NXPInfaceGatewayError.getError(response)
        is NXPCommunityRequestBase  -> {
            // An unreadable body gives null, and the fallback below.
            try { NXPJsonUtil.fromObject(response.body?.string(), NXPError::class.java) } catch (e: Exception) { null }
        }
        else                        -> getErrorCodeByHttpStatus(response, responseType)
    }

    // Logged before the fallback is applied, so a null error prints as null even though a fallback
    // is returned.
    ToyLog.dd("### HTTP Error Response : ${error?.toJsonString()}")

    return error ?: NXPError(
        errorCode = NXPErrorCode.INVALID_ARGS.code,
        errorText = responseType.simpleName + " Unknown error",
        errorDetails = "Please Check toy's network manager",
        underlyingError = null
    )
}

/**
 * Checks the status ranges in ascending order, so each later branch covers one hundred codes. For
 * example, 302 gives NEED_ADDITIONAL_ACTION, 404 UNKNOWN_ERROR, 503
 * TOYSERVER_INTERNAL_SERVER_ERROR, and 600 or above INVALID_ARGS; it never returns null.
 */
private fun getErrorCodeByHttpStatus(response: Response, responseType: Class<out NXPResponse> ): NXPError? {
    // A 2xx lands here only when the status was not exactly 200.
    return if (response.code < 300) {
        // 1xx statuses also land here; the code is SUCCESS even though the call is reported as
        // failed.
        NXPError(
            errorCode = NXPErrorCode.SUCCESS.code,
            errorText = "Need to redirection.",
            errorDetails = "Request success but need to redirection. Please check network manager",
            underlyingError = null
        )
    } else if (response.code < 400) {
        NXPError(
            errorCode = NXPErrorCode.NEED_ADDITIONAL_ACTION.code,
            errorText = "Need to additional action.",
            errorDetails = "Request success but need to additional action. Please check network manager",
            underlyingError = null
        )
    } else if (response.code < 500) {
        NXPError(
            errorCode = NXPErrorCode.UNKNOWN_ERROR.code,
            errorText = "Unknown request type.",
            errorDetails = "${NXPNetworkManager::class.java.simpleName} can not make error result, due to unknown request type.",
            underlyingError = null
        )
    } else if (response.code < 600) {
        NXPError(
            errorCode = NXPErrorCode.TOYSERVER_INTERNAL_SERVER_ERROR.code,
            errorText = "Internal server error.",
            errorDetails = "Request success but toy internal server error. Please Check Toy server environment.",
            underlyingError = null
        )
    } else {
        NXPError(
            errorCode = NXPErrorCode.INVALID_ARGS.code,
            errorText = responseType.simpleName + " Unknown error",
            errorDetails = "Please Check toy's network manager",
            underlyingError = null
        )
    }
}

/**
 * Tests for a timeout, an unknown host and a refused connection in turn; any other IOException
 * lands in the unknown branch.
 */
fun createConnectionError(
    nxpRequest: NXPRequest,
    e: IOException
): NXPError {
    // Read once per call, so every branch localizes its errorText with the same locale.
    val userLocale = NXPCommonPreferenceController.getLocale()
    return if (e is SocketTimeoutException) {
        ToyLog.d("Catch Network time out, Please check your network environment. ")
        NXPError(
            errorCode = NXPErrorCode.NETWORK_TIMEOUT.code,
            errorText = NXPNetworkUtil.convertLocalizedErrorText(userLocale, NXPErrorCode.NETWORK_TIMEOUT),
            errorDetails = NXPNetworkManager::class.java.simpleName + " catch Network time out exception, Please check your network environment. : $e",
            underlyingError = null
        )
    } else if (e is UnknownHostException) {
        ToyLog.d("Catch Network unavailable exception, Please check your network environment. " + e.message)
        NXPError(
            errorCode = NXPErrorCode.NETWORK_UNAVAILABLE.code,
            errorText = NXPNetworkUtil.convertLocalizedErrorText(userLocale, NXPErrorCode.NETWORK_UNAVAILABLE),
            errorDetails = NXPNetworkManager::class.java.simpleName + " catch unknown host exception, Please check your network environment. : " + e.message,
            underlyingError = null
        )
    } else if( e is ConnectException) {
        ToyLog.d("Catch Connect exception, Please check Toy Server environment. " + e.message)
        NXPError(
            errorCode = NXPErrorCode.NETWORK_CONNECTION_LOST.code,
            errorText = NXPNetworkUtil.convertLocalizedErrorText(userLocale, NXPErrorCode.NETWORK_CONNECTION_LOST),
            errorDetails = NXPNetworkManager::class.java.simpleName + " catch Connection exception, Please check Toy Server environment.: $e",
            underlyingError = null
        )
    } else {
        // Only this branch builds the full request URL, base plus path plus assembled parameters,
        // for the error log.
        val requestLog = "${nxpRequest.baseUrl}${nxpRequest.path}${nxpRequest.assembledParameters()}"
        ToyLog.e("Fail to convert error response. UnknownError. request:$requestLog, okHttpError:$e")
        // Only this branch supplies the stack trace as underlyingError.
        NXPError(
            errorCode = NXPErrorCode.UNKNOWN_ERROR.code,
            errorText = NXPNetworkUtil.convertLocalizedErrorText(userLocale, NXPErrorCode.UNKNOWN_ERROR),
            errorDetails = NXPNetworkManager::class.java.simpleName + " catch exception, Please check environment.: $e",
            underlyingError = e.stackTraceToString()
        )
    }
}
