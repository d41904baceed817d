/*
 * Builds a per-request OkHttp client with a 60-second connect timeout, no retry on connection
 * failure, header-level logging, and an interceptor that stamps identifying headers on each
 * outgoing request. The constructor captures the request so that its own headers are added, and
 * build() returns the usable client.
 */
package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.platform.games.Games
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

internal class NXPOkHttpClient(nxpRequest: NXPRequest) : OkHttpClient() {

    private val networkLogger: HttpLoggingInterceptor

    init {
        networkLogger = HttpLoggingInterceptor { message: String -> ToyLog.dd("NXPOkHttpClient HttpLoggingInterceptor : $message") }
        // HEADERS logs request and response lines and headers, but no bodies.
        networkLogger.level = HttpLoggingInterceptor.Level.HEADERS
    }

    private val builder: OkHttpClient.Builder

    init {
        builder = newBuilder().let {
            it.connectTimeout(60L, TimeUnit.SECONDS)
            it.retryOnConnectionFailure(false)
            // The logger is added before the header interceptor, so the logged request headers
            // leave out the ones added below.
            it.addInterceptor(networkLogger)

            // Adds game and session identifiers plus the request's own headers to every call
            it.addInterceptor(Interceptor { chain ->
                val requestBuilder = chain.request().newBuilder()
                val gameIdentifiers = Games.getInstance()
                val authRequestCredential = NXPSessionManager.getInstance().authRequestCredential

                // addHeader appends, so a same-named header already on the request is kept
                // alongside it; missing ids become empty strings.
                requestBuilder.addHeader("gid", NXPApplicationConfigManager.getInstance().getServiceId())
                requestBuilder.addHeader("guid", authRequestCredential.guid ?: "")
                requestBuilder.addHeader("gsid", gameIdentifiers.nxcmdServerID ?: "")
                requestBuilder.addHeader("gcid", gameIdentifiers.characterID ?: "")
                requestBuilder.addHeader("world_id", gameIdentifiers.worldID ?: "")
                requestBuilder.addHeader("channel_id", gameIdentifiers.channelID ?: "")

                // Request headers go after the fixed ones, with each value converted by
                // toString().
                nxpRequest.headers?.forEach {
                    requestBuilder.addHeader(it.key, it.value.toString())
                }
                chain.proceed(requestBuilder.build())
            })
        }
    }

    /**
     * Each call returns a new client from the same builder.
     */
    internal fun build(): OkHttpClient = builder.build()
}
