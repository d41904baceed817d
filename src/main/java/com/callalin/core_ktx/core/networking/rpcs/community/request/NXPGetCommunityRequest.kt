/*
 * Builds the GET request that fetches community information for a client and country, optionally
 * with a move id.
 */
package com.callalin.core_ktx.core.networking.rpcs.community.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod

/**
 * 커뮤니티 정보 조회
 * moveId 는 0 보다 클 때만 전송한다.
 */
internal class NXPGetCommunityRequest(
    private val clientId: String,
    private val countryCode: String,
    private val moveId: Long = 0L
) : NXPCommunityRequestBase() {
    override var requestValues: Map<String, Any> = buildMap<String, Any> {
        put("clientId", clientId)
        put("countryCode", countryCode)
        // moveId is sent only when positive, so with the default 0L the query holds just clientId
        // and countryCode.
        if (moveId > 0) {
            put("moveId", moveId)
        }
    }
    override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
    override val path: String = "/api/v1/community"
    override val pathVariable: List<Pair<String, String>>? = null
}
