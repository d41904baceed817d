/*
 * Base for requests to the InfaceSdkApi server, reusing the inherited Authorization header.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface

import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager

abstract class NXPSdkApiRequestBase : NXPInfaceRequestBase() {
    /**
     * Resolved once when each request object is built.
     */
    override val baseUrl: String = NXPApplicationConfigManager.getInstance()
        .getServerURL(NXPApplicationConfigInterface.ServerType.InfaceSdkApi)

    /**
     * An empty mutable map rather than null, so subclasses can add headers.
     */
    override val additionalHeaders: MutableMap<String, Any> = mutableMapOf()
}
