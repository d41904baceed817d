/*
 * Builds a POST to the same /v1/consent path the read request uses, carrying gid, guid,
 * placement_code and the answer.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase

/**
 * Sends a user's answer for a placement: true agrees, false declines.
 */
internal class NXPSendUserConsentRequest(
    gid: String,
    guid: String,
    placementCode: String,
    consent: Boolean
) : NXPSdkApiRequestBase() {
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.POST
    override val path: String = "/v1/consent"
    override val pathVariable: List<Pair<String, String>>? = null
    /**
     * The answer stays a Boolean in the map, while the read side's status enum uses the numbers 0,
     * 1 and 2.
     */
    override val requestValues: Map<String, Any> = mapOf(
        "gid" to gid,
        "guid" to guid,
        "placement_code" to placementCode,
        "consent" to consent
    )
}
