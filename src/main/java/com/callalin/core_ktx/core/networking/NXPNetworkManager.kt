/*
 * Runs an NXPRequest either blocking or by callback and reduces the outcome to a typed response or
 * an NXPError, with the other one null. The cache is read before any call is built and written
 * only after a status 200 with errorCode 0.
 */
package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPCacheable
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.asOKHttpCall
import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Both execute and asyncRequest share the cache check, the success rule and the error builders.
 */
object NXPNetworkManager {
    /**
     * Inline with a reified T, so T::class.java is known at run time for mapping and messages.
     * Blocks the calling thread until the response arrives.
     */
    internal inline fun <reified T : NXPResponseBase> execute(
        nxpRequest: NXPRequest
    ): Pair<T?, NXPError?> {
        if (nxpRequest is NXPCacheable) {
            val cachedResponse = nxpRequest.getCachedResponse()
            if (cachedResponse != null) {
                ToyLog.dd("### Cached Response : ${cachedResponse.toJsonString()}")
                // With a reified T this cast is checked, so a cached object of another type throws
                // ClassCastException.
                return (cachedResponse as T to null)
            }
        }
        val call = nxpRequest.asOKHttpCall()
        try {
            val response = call.execute()
            // Success needs status exactly 200 and a body errorCode of 0. A 200 with another
            // errorCode gives the server's own error; any other status goes to createFailError.
            if (response.code == 200) {
                val responseType = T::class.java
                // string() reads the whole body and closes it; a failed read is an IOException
                // caught below.
                val bodyStr = response.body?.string()

                val affectedModel = NXPJsonUtil.fromObject(bodyStr, responseType)
                if(affectedModel?.errorCode == 0){
                    if (nxpRequest is NXPCacheable) {
                        nxpRequest.setCache(affectedModel)
                        ToyLog.dd("### Cached Response : ${affectedModel.toJsonString()}")
                    }
                    return affectedModel to null
                } else {
                    ToyLog.dd("### Fail affectedModel ${affectedModel?.errorText}")
                    // Example: a parsed body with errorCode 5 yields NXPError(5, its errorText,
                    // its errorDetail); only a null model falls back to createParseError with the
                    // raw body.
                    return null to (affectedModel?.let { NXPError(it.errorCode, it.errorText, it.errorDetail) } ?: createParseError(responseType, bodyStr))
                }
            } else {
                // createFailError may read the body, so the response is closed only after it
                // returns.
                return null to createFailError(nxpRequest, T::class.java, response).also { response.close() }
            }
        } catch (e: IOException) {
            return null to createConnectionError(nxpRequest, e)
        }
    }


    /**
     * Follows the same rules as execute, but delivers to callbackListener. With a null listener
     * the result is dropped, though a success still fills the cache. OkHttp runs the callbacks on
     * its own worker thread.
     */
    internal inline fun <reified T : NXPResponseBase> asyncRequest(
        nxpRequest: NXPRequest,
        noinline callbackListener: ((T?, NXPError?) -> Unit)?
    ) {
        if (nxpRequest is NXPCacheable) {
            val cachedResponse = nxpRequest.getCachedResponse()
            if (cachedResponse != null) {
                ToyLog.dd("### Cached Response : ${cachedResponse.toJsonString()}")
                // A cache hit calls the listener synchronously on the caller's thread, unlike
                // network results.
                callbackListener?.invoke(cachedResponse as T?, null)
                return
            }
        }
        nxpRequest.asOKHttpCall().enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val error = createConnectionError(nxpRequest, e)
                callbackListener?.invoke(null, error)
            }

            override fun onResponse(call: Call, okHttpResponse: Response) {
                //성공
                if (okHttpResponse.code == 200) {
                    val responseType = T::class.java
                    // A read that breaks off is a connection error, as in execute, and a body that
                    // does not parse is reported below; neither is thrown out of the callback.
                    val bodyStr = try { okHttpResponse.body?.string() } catch (e: IOException) {
                        callbackListener?.invoke(null, createConnectionError(nxpRequest, e))
                        return
                    }
                    val responseBody = try { NXPJsonUtil.fromObject(bodyStr, responseType) } catch (e: Exception) { null }

                    // A null model fails this check and goes to the else branch.
                    if(responseBody?.errorCode == 0) {
                        if (nxpRequest is NXPCacheable) {
                            nxpRequest.setCache(responseBody)
                        }
                        callbackListener?.invoke(responseBody, null)
                    } else {
                        ToyLog.dd("### Fail affectedModel ${responseBody?.errorText}")
                        callbackListener?.invoke(null, responseBody?.let { NXPError(it.errorCode, it.errorText, it.errorDetail) } ?: createParseError(responseType, bodyStr))
                    }
                } else {
                    // The error is built before close because createFailError may read the body.
                    val error = createFailError(nxpRequest, T::class.java, okHttpResponse)
                    okHttpResponse.close()
                    callbackListener?.invoke(null, error)
                }
            }
        })
    }
}
