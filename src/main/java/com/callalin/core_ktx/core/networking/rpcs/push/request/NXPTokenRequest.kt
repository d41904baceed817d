/*
 * Registers a push token: a fixed path, with a body of the given tokens and ids plus stored device
 * values.
 */
package com.callalin.core_ktx.core.networking.rpcs.push.request

import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController

class NXPTokenRequest(val serviceId: String, val pushToken: String, val npToken: String, val country: String, val loc: String) :
    NXPPushRequestBase() {
    override val path: String
        get() = "/sdk/push/token"
    override var pathVariable: List<Pair<String, String>>? = null
        private set
    /**
     * Built at construction, so the identifiers and app id are read from preferences at that
     * moment; this replaces the base's null.
     */
    override var requestValues: Map<String, Any>? = NXPCommonPreferenceController.let {
        mapOf(
            "svcID" to serviceId,
            "npToken" to npToken,
            "ldid" to it.getUuid2(),
            "udid" to it.getUuid(),
            "pushToken" to pushToken,
            "country" to country,
            "loc" to loc,
            "platform" to "1",
            "appId" to it.getAppId()
        )

    }

}
