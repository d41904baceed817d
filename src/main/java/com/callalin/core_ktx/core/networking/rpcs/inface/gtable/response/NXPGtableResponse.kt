package com.callalin.core_ktx.core.networking.rpcs.inface.gtable.response

import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase

/**
 * A service's game table, kept as the server sends it.
 */
data class NXPGtableResponse(
    val gtable: Map<String, Any?>? = null
) : NXPResponseBase()
