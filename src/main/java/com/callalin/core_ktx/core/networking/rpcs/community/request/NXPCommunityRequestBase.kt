/*
 * Gives every community request the Community server URL and empty header maps; subclasses add the
 * method, path and request values.
 */
package com.callalin.core_ktx.core.networking.rpcs.community.request

import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

internal sealed class NXPCommunityRequestBase : NXPRequest {

    /**
     * Evaluated once per instance at construction, not on each access.
     */
    override val baseUrl: String =
        NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Community)

    override val headers: MutableMap<String, Any> = LinkedHashMap()

    override val additionalHeaders: MutableMap<String, Any> = mutableMapOf()

}
