/*
 * Builds a GET of /v1/consent asking for one user's consent at one placement, keyed by gid, guid
 * and placement_code.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase

/**
 * A user's consent for a placement.
 */
internal class NXPGetUserConsentRequest(
    gid: String,
    guid: String,
    placementCode: String
) : NXPSdkApiRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val path: String = "/v1/consent"
    override val pathVariable: List<Pair<String, String>>? = null
    /**
     * All three values are required strings; placementCode goes out as placement_code.
     */
    override val requestValues: Map<String, Any> = mapOf(
        "gid" to gid,
        "guid" to guid,
        "placement_code" to placementCode
    )
}
