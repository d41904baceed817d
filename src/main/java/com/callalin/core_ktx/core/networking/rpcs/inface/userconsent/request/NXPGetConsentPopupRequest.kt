/*
 * Builds a GET of /v1/consent/popup carrying the game, placement, user, optional env and locale;
 * placementCode goes out under the key placement_code.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase

/**
 * The consent popup of a placement, in the given locale. A null env is not sent.
 */
internal class NXPGetConsentPopupRequest(
    gid: String,
    placementCode: String,
    guid: String,
    env: String?,
    locale: String
) : NXPSdkApiRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val path: String = "/v1/consent/popup"
    override val pathVariable: List<Pair<String, String>>? = null
    override val requestValues: Map<String, Any> = buildMap {
        put("gid", gid)
        put("placement_code", placementCode)
        put("guid", guid)
        // With env null the map holds four entries; with a value it holds five, env sitting
        // between guid and locale in buildMap's insertion order.
        env?.let { put("env", it) }
        put("locale", locale)
    }
}
