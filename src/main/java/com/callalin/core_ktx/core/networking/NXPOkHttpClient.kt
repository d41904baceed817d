package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.platform.games.Games
import e.i0.a as HttpLoggingInterceptor
import e.v
import e.x
import java.util.concurrent.TimeUnit

/**
 * One client is built per request, so the interceptor can add that request's own headers.
 */
internal class NXPOkHttpClient(nxpRequest: NXPRequest) : x() {

    private val networkLogger: HttpLoggingInterceptor

    /**
     * This must stay above the builder block, which reads networkLogger; init blocks run in source
     * order.
     */
    init {
        networkLogger = HttpLoggingInterceptor { message: String -> ToyLog.dd("NXPOkHttpClient HttpLoggingInterceptor : $message") }
        networkLogger.e(HttpLoggingInterceptor.a_2.HEADERS)
    }

    private val builder: x.a

    init {
        builder = newBuilder().let {
            it.c(60L, TimeUnit.SECONDS)
            it.J(false)
            it.a(networkLogger)

            // Adds game and session identifiers plus the request's own headers to every call
            it.a(v { chain ->
                val requestBuilder = chain.c().h()
                val gameIdentifiers = Games.getInstance()
                val authRequestCredential = NXToySessionManager.getInstance().authRequestCredential

                requestBuilder.a("gid", NXPApplicationConfigManager.getInstance().getServiceId())
                // Null identifiers are sent as empty strings, so these headers are always present.
                requestBuilder.a("guid", authRequestCredential.guid ?: "")
                requestBuilder.a("gsid", gameIdentifiers.nxcmdServerID ?: "")
                requestBuilder.a("gcid", gameIdentifiers.characterID ?: "")
                requestBuilder.a("world_id", gameIdentifiers.worldID ?: "")
                requestBuilder.a("channel_id", gameIdentifiers.channelID ?: "")

                // Request headers are applied after the common ones, with each value sent through
                // toString().
                nxpRequest.getHeaders()?.forEach {
                    requestBuilder.a(it.key, it.value.toString())
                }
                val request = requestBuilder.b()
                chain.a(request)
            })
        }
    }

    internal fun build(): x = builder.b()
}
