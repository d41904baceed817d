/*
 * Base for gateway requests that sends the session token in an Authorization header.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface

import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

abstract class NXPInfaceRequestBase : NXPRequest {

    override val additionalHeaders: MutableMap<String, Any>? = null

    /**
     * Built once per request object; with no valid session the token part is empty, giving Toy and
     * a trailing space.
     */
    override var headers: MutableMap<String, Any>? = mutableMapOf(
        "Authorization" to "Toy ${NXPSessionManager.getInstance().getValidSession()?.nptoken ?: ""}"
    )
}
