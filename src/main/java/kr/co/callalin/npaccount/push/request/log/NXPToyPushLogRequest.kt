/*
 * Describes a push-log request to the push server's /sdk/push/log path with a JSON content type.
 * The request values are the caller's params plus the player's npsn.
 */
package kr.co.callalin.npaccount.push.request.log

import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

/**
 * A push log (a push received or opened) to the push server, with the player's npsn.
 */
class NXPToyPushLogRequest(params: Map<String, Any>, npsn: Long) : NXPRequest {
    /**
     * The base URL is read once, when the request object is built, from the config's Push server
     * entry.
     */
    override val baseUrl: String = NXPApplicationConfigManager.getInstance()
        .getServerURL(NXPApplicationConfigInterface.ServerType.Push)
    override val path: String = "/sdk/push/log"
    override val pathVariable: List<Pair<String, String>>? = null
    override val headers: MutableMap<String, Any> = mutableMapOf("Content-Type" to "application/json")
    override val additionalHeaders: MutableMap<String, Any>? = null
    /**
     * Map plus pair makes a new map. npsn goes in last, so it overrides any npsn key already in
     * params, and params itself is left unchanged.
     */
    override val requestValues: Map<String, Any?> = params + ("npsn" to npsn)
}
