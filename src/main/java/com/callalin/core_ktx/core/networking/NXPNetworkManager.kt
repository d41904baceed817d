package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPCacheable
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.asOKHttpCall
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import e.b0
import e.e_2
import e.f_2
import java.io.IOException
import kotlin.m

/**
 * Both execute and enqueue share the cache check, the success rule and the error builders.
 */
object NXPNetworkManager {
    /**
     * Blocks the calling thread. It returns (response, null) on success and (null, error)
     * otherwise.
     */
    internal inline fun <reified T : NXPResponse> execute(
        nxpRequest: NXPRequest
    ): m<T?, NXPError?> {
        // A cache hit skips the network entirely. The cast assumes the cache holds the requested
        // type.
        if (nxpRequest is NXPCacheable) {
            val cachedResponse = nxpRequest.getCachedResponse()
            if (cachedResponse != null) {
                ToyLog.dd("### Cached Response : ${cachedResponse.toJsonString()}")
                return (cachedResponse as T to null)
            }
        }
        val call = nxpRequest.asOKHttpCall()
        try {
            val response = call.execute()
            val httpStatus = response.k()
            // Success needs status exactly 200 and a body errorCode of 0. Any other 2xx status
            // goes to createFailError.
            if (httpStatus == 200) {
                val responseType = T::class.java
                val bodyStr = response.c()?.p()

                val affectedModel = NXPJsonUtil.fromObject(bodyStr, responseType)
                if(affectedModel?.errorCode == 0){
                    // Only successful responses are cached, so a failed call hits the network
                    // again next time.
                    if (nxpRequest is NXPCacheable) {
                        (nxpRequest as NXPCacheable).setCache(affectedModel)
                        ToyLog.dd("### Cached Response : ${affectedModel.toJsonString()}")
                    }
                    return (affectedModel as? T) to null
                } else {
                    ToyLog.dd("### Fail affectedModel ${affectedModel?.errorText}")
                    return null to createFailError(nxpRequest, responseType,  response)
                }
            } else {
                return null to createFailError(nxpRequest, T::class.java, response)
            }
        } catch (e: IOException) {
            // Only IOException is caught; parse and runtime exceptions reach the caller.
            return null to createConnectionError(nxpRequest, e)
        }
    }


    /**
     * Same rules as execute. On a cache hit the listener runs at once on the caller's thread;
     * otherwise it runs on the HTTP client's callback thread.
     */
    internal inline fun <reified T : NXPResponse> enqueue(
        nxpRequest: NXPRequest,
        noinline callbackListener: ((T?, NXPError?) -> Unit)?
    ) {
        if (nxpRequest is NXPCacheable) {
            val cachedResponse = nxpRequest.getCachedResponse()
            if (cachedResponse != null) {
                ToyLog.dd("### Cached Response : ${cachedResponse.toJsonString()}")
                callbackListener?.invoke(cachedResponse as T?, null)
                return
            }
        }
        nxpRequest.asOKHttpCall().enqueue(object : f_2 {
            override fun onFailure(call: e_2, e: IOException) {
                val error = createConnectionError(nxpRequest, e)
                callbackListener?.invoke(null, error)
            }

            override fun onResponse(call: e_2, okHttpResponse: b0) {
                //성공
                if (okHttpResponse.k() == 200) {
                    val responseType = T::class.java
                    val bodyStr = okHttpResponse.c()?.p()
                    val responseBody = NXPJsonUtil.fromObject(bodyStr, responseType)

                    if(responseBody?.errorCode == 0) {
                        if (nxpRequest is NXPCacheable) {
                            (nxpRequest as NXPCacheable).setCache(responseBody)
                        }
                        callbackListener?.invoke(responseBody as? T, null)
                    } else {
                        ToyLog.dd("### Fail affectedModel ${responseBody?.errorText}")
                        callbackListener?.invoke(null, createFailError(nxpRequest, responseType, okHttpResponse))
                    }
                } else {
                    val error = createFailError(nxpRequest, T::class.java, okHttpResponse)
                    callbackListener?.invoke(null, error)
                }
            }
        })
    }
}
