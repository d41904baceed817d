package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.networking.NXPHttpMethod

/**
 * headers is mutable because asOKHttpCall merges additionalHeaders into it.
 */
interface NXPRequest {
    val baseUrl: String
    val path: String
    val pathVariable: List<Pair<String, String>>?
    val headers: MutableMap<String, Any>?
    val additionalHeaders: MutableMap<String, Any>?
    val requestValues: Map<String, Any?>?

    val contentType: String get() = "application/json; charset=utf-8"
    /**
     * Defaults to POST, and asOKHttpCall logs a body only for POST.
     */
    val httpMethod: NXPHttpMethod get() = NXPHttpMethod.POST

}
