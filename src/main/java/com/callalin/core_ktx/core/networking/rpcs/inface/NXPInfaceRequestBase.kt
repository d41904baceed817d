package com.callalin.core_ktx.core.networking.rpcs.inface

import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

abstract class NXPInfaceRequestBase : NXPRequest {

    override val additionalHeaders: Map<String, Any>? = null

    /**
     * The token is read when the request object is built. Without a valid session it is empty.
     */
    override var headers: Map<String, Any>? = mutableMapOf(
        "Authorization" to "Toy ${NXToySessionManager.getInstance().getValidSession()?.nptoken ?: ""}"
    )
}
