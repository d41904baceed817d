/*
 * Builds a GET of /v1/gtable for one service id, which it sends under the key serviceId; no path
 * variables are filled.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.gtable.request

import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceRequestBase

/**
 * The game table of a service, from the Gtable server.
 */
internal class NXPGtableRequest(serviceId: String) : NXPInfaceRequestBase() {
    /**
     * The Gtable server URL is looked up when the request is constructed, so a later change to the
     * configuration does not reach a request already built.
     */
    override val baseUrl: String = NXPApplicationConfigManager.getInstance()
        .getServerURL(NXPApplicationConfigInterface.ServerType.Gtable)
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val path: String = "/v1/gtable"
    override val pathVariable: List<Pair<String, String>>? = null
    override val requestValues: Map<String, Any> = mapOf("serviceId" to serviceId)
}
