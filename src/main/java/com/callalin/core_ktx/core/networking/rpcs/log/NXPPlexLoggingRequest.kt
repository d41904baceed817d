/*
 * Wraps one log entry as a request to a fixed logging host, with an empty path and empty maps.
 */
package com.callalin.core_ktx.core.networking.rpcs.log

import com.callalin.core_ktx.core.log.model.NXPToyLog
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

/**
 * Both properties are mutable, so the entry or its sent flag can change after construction.
 */
class NXPPlexLoggingRequest(
    var toyLog: NXPToyLog,
    var isSentLog: Boolean = false,
) : NXPRequest {
    override val headers: MutableMap<String, Any> = mutableMapOf()
    override val additionalHeaders: MutableMap<String, Any> = mutableMapOf()
    override val pathVariable: List<Pair<String, String>> = listOf()
    override var requestValues: Map<String, Any> = mapOf()

    override val baseUrl: String = "https://logging.example"
    override val path: String = ""
}
