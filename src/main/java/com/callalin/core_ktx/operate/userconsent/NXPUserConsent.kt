/*
 * Wraps three consent calls: fetching popup info, reading a user's consent, and sending a consent
 * choice. Each builds a request object, answers from that request's cache when it is cacheable and
 * holds a response, and otherwise runs it asynchronously through OkHttp. On the network path, only
 * HTTP 200 counts as success: the body is decrypted or read as text, parsed into the response
 * class, cached if parsing worked, and turned into a parse error if it did not. Every outcome goes
 * through a per-call wrapper that first logs any error with sendPlexErrorLog and then passes the
 * typed response and error to the caller's listener.
 */
package com.callalin.core_ktx.operate.userconsent

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.createConnectionError
import com.callalin.core_ktx.core.networking.createFailError
import com.callalin.core_ktx.core.networking.createParseError
import com.callalin.core_ktx.core.networking.interfaces.NXPCacheable
import com.callalin.core_ktx.core.networking.interfaces.NXPDecryptable
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.asOKHttpCall
import com.callalin.core_ktx.core.networking.interfaces.decryptData
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request.NXPGetConsentPopupRequest
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request.NXPGetUserConsentRequest
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request.NXPSendUserConsentRequest
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPUserConsentResponse
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import java.io.IOException
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Holds no fields, so calls share no state here beyond what the request classes keep in their own
 * caches.
 */
object NXPUserConsent {
    /**
     * A null error logs nothing; if the error serialises to null, an empty string is logged
     * instead.
     */
    internal fun sendPlexErrorLog (error:NXPError?){
        error?.let{
            ToyLog.i(it.toJsonString(true) ?: "")
        }
    }

    /**
     * All arguments go unchanged into the request, and only env may be null. Note the order gid,
     * placementCode, guid, which differs from the other two methods.
     */
    fun getConsentPopupInfo(
        gid: String,
        placementCode: String,
        guid: String,
        env: String?,
        locale : String,
        listener: (NXPResponse?, NXPError?) -> Unit)
    {
        val request = NXPGetConsentPopupRequest(gid, placementCode, guid, env, locale)

        // Narrows the listener to the popup response type, so every path logs before the caller
        // sees the result.
        val finalListener: (response: NXPGetConsentPopupResponse?, error:NXPError?)->Unit = { response, error-> run{
            sendPlexErrorLog(error)
            listener(response, error)
        } }

        // On a cache hit the listener runs synchronously on the caller's thread and the method
        // returns before any request is built into a call. The cached value must be an
        // NXPGetConsentPopupResponse for the cast to succeed.
        if(request is NXPCacheable) {
            request.cachedResponse?.let {
                ToyLog.dd("### Cached Response : ${it.toJsonString()}")
                finalListener(it as NXPGetConsentPopupResponse, null)
                return
            }
        }

        // enqueue returns at once. Both callbacks, and so the caller's listener, run later on an
        // OkHttp dispatcher thread rather than the calling thread.
        request.asOKHttpCall().enqueue (object : Callback{
            override fun onFailure(call: Call, e: IOException) {

                // Covers I/O failures with no HTTP response at all, such as a refused connection
                // or a timeout, and they reach the listener only as an error.
                val error = createConnectionError(request,e)

                finalListener(null, error)
            }

            override fun onResponse(call: Call, okHttpResponse: Response) {
                var result : NXPResponse? = null
                var error : NXPError? = null

                // Only an exact 200 is parsed. A 201 or 204, for example, falls to createFailError
                // like any other code.
                if(okHttpResponse.code == 200) {
                    ToyLog.dd("### createSuccessResponse(${NXPGetConsentPopupResponse::class.simpleName})")
                    // Encrypted response types decrypt the body through a fresh instance. A read
                    // that breaks off or a decryption that throws gives a null body.
                    val body = try {
                        if (NXPGetConsentPopupResponse::class.isSubclassOf(NXPDecryptable::class)) {
                            (NXPGetConsentPopupResponse::class.createInstance() as NXPDecryptable).decryptData(okHttpResponse.body)
                        } else {
                            okHttpResponse.body?.string()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    ToyLog.dd("### HTTPResponse : $body")
                    // Any exception from parsing, including one caused by a null body from the
                    // step above, is swallowed and leaves result null.
                    result = try {
                        NXPJsonUtil.fromObject(body, NXPGetConsentPopupResponse::class.java)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    // Only a successfully parsed response is offered to the cache, so a later
                    // cache hit never replays a failed or empty answer.
                    if (request is NXPCacheable && result != null) {
                        request.saveCacheIfNeeded(result)
                    }
                    if(result == null){
                        error = createParseError(NXPGetConsentPopupResponse::class.java, body)
                    }
                }
                else{
                    error = createFailError(request, NXPGetConsentPopupResponse::class.java, okHttpResponse)
                }
                // Closes the response on both branches, so the connection is released even when
                // the body was never read.
                okHttpResponse.close()

                // The cast cannot fail, because result is either null or was parsed as
                // NXPGetConsentPopupResponse.
                finalListener(result as NXPGetConsentPopupResponse?, error)
            }

        })
    }

    /**
     * Follows the same cache, request and parse flow as getConsentPopupInfo, but takes guid before
     * placementCode and yields NXPUserConsentResponse.
     */
    fun getUserConsent(
        gid: String,
        guid: String,
        placementCode: String,
        listener: (NXPResponse?, NXPError?) -> Unit)
    {
        val request = NXPGetUserConsentRequest(gid, guid, placementCode)

        val finalListener: (response: NXPUserConsentResponse?, error:NXPError?)->Unit = { response, error-> run{
            sendPlexErrorLog(error)
            listener(response, error)
        } }

        // A cached response skips the network entirely, and the listener receives it with a null
        // error.
        if(request is NXPCacheable) {
            request.cachedResponse?.let {
                ToyLog.dd("### Cached Response : ${it.toJsonString()}")
                finalListener(it as NXPUserConsentResponse, null)
                return
            }
        }

        // From here on, results arrive asynchronously on an OkHttp thread.
        request.asOKHttpCall().enqueue (object : Callback{
            override fun onFailure(call: Call, e: IOException) {

                val error = createConnectionError(request,e)

                finalListener(null, error)
            }

            override fun onResponse(call: Call, okHttpResponse: Response) {
                var result : NXPResponse? = null
                var error : NXPError? = null

                // Any status other than 200 is reported through createFailError with the raw
                // response.
                if(okHttpResponse.code == 200) {
                    ToyLog.dd("### createSuccessResponse(${NXPUserConsentResponse::class.simpleName})")
                    // Encrypted response types decrypt the body through a fresh instance. A read
                    // that breaks off or a decryption that throws gives a null body.
                    val body = try {
                        if (NXPUserConsentResponse::class.isSubclassOf(NXPDecryptable::class)) {
                            (NXPUserConsentResponse::class.createInstance() as NXPDecryptable).decryptData(okHttpResponse.body)
                        } else {
                            okHttpResponse.body?.string()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    ToyLog.dd("### HTTPResponse : $body")
                    result = try {
                        NXPJsonUtil.fromObject(body, NXPUserConsentResponse::class.java)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    // Caching happens only after a parse succeeds; a parse failure leaves any
                    // existing cache entry as it was.
                    if (request is NXPCacheable && result != null) {
                        request.saveCacheIfNeeded(result)
                    }
                    if(result == null){
                        error = createParseError(NXPUserConsentResponse::class.java, body)
                    }
                }
                else{
                    error = createFailError(request, NXPUserConsentResponse::class.java, okHttpResponse)
                }
                // Releases the response on every path before the listener runs.
                okHttpResponse.close()

                finalListener(result as NXPUserConsentResponse?, error)
            }

        })
    }

    /**
     * The consent flag travels inside the request. The response type and handling are the same as
     * in getUserConsent, including the cache short-circuit if this request type is NXPCacheable.
     */
    fun sendUserConsent(
        gid: String,
        guid: String,
        placementCode: String,
        consent: Boolean,
        listener: (NXPResponse?, NXPError?) -> Unit)
    {
        val request = NXPSendUserConsentRequest(gid, guid, placementCode, consent)

        val finalListener: (response: NXPUserConsentResponse?, error:NXPError?)->Unit = { response, error-> run{
            sendPlexErrorLog(error)
            listener(response, error)
        } }

        if(request is NXPCacheable) {
            request.cachedResponse?.let {
                ToyLog.dd("### Cached Response : ${it.toJsonString()}")
                finalListener(it as NXPUserConsentResponse, null)
                return
            }
        }

        // The listener is called from OkHttp's thread, so callers that touch UI state must switch
        // threads themselves.
        request.asOKHttpCall().enqueue (object : Callback{
            override fun onFailure(call: Call, e: IOException) {

                val error = createConnectionError(request,e)

                finalListener(null, error)
            }

            override fun onResponse(call: Call, okHttpResponse: Response) {
                var result : NXPResponse? = null
                var error : NXPError? = null

                // Success needs exactly status 200; the body is then decrypted or read, then
                // parsed.
                if(okHttpResponse.code == 200) {
                    ToyLog.dd("### createSuccessResponse(${NXPUserConsentResponse::class.simpleName})")
                    // Encrypted response types decrypt the body through a fresh instance. A read
                    // that breaks off or a decryption that throws gives a null body.
                    val body = try {
                        if (NXPUserConsentResponse::class.isSubclassOf(NXPDecryptable::class)) {
                            (NXPUserConsentResponse::class.createInstance() as NXPDecryptable).decryptData(okHttpResponse.body)
                        } else {
                            okHttpResponse.body?.string()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    ToyLog.dd("### HTTPResponse : $body")
                    result = try {
                        NXPJsonUtil.fromObject(body, NXPUserConsentResponse::class.java)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    // Saves only a non-null parsed result, and whether it is actually stored is
                    // left to saveCacheIfNeeded.
                    if (request is NXPCacheable && result != null) {
                        request.saveCacheIfNeeded(result)
                    }
                    if(result == null){
                        error = createParseError(NXPUserConsentResponse::class.java, body)
                    }
                }
                else{
                    error = createFailError(request, NXPUserConsentResponse::class.java, okHttpResponse)
                }
                // Closing here covers the non-200 branch as well as the parsed one.
                okHttpResponse.close()

                // result is null exactly when error was set above on the 200 path; on the non-200
                // path it is always null.
                finalListener(result as NXPUserConsentResponse?, error)
            }

        })
    }
}
