/*
 * Declares the response body for a token request: a result set holding one nullable token string,
 * extending NXPResponseBase.
 */
package com.callalin.core_ktx.core.networking.rpcs.push.response

import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase

data class NXPTokenResponse(
    val result: ResultSet) : NXPResponseBase() {

    data class ResultSet(
        val npToken: String?
    )
}
