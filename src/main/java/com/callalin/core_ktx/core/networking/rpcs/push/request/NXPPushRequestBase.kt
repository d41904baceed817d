/*
 * Sets the push server base URL and three default headers, and leaves path, path variables and
 * body values to subclasses such as the token request.
 */
package com.callalin.core_ktx.core.networking.rpcs.push.request

import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.utils.NXPDateUtil

sealed class NXPPushRequestBase: NXPRequest {
    override var requestValues: Map<String, Any>? = null

    /**
     * These names must stay above the headers map, because property initializers run in order and
     * the map reads them.
     */
    private val CONTENT_TYPE_HEADER_FIELD_NAME: String = "Content-Type"
    private val CONTENT_TYPE_HEADER_FIELD_VALUE: String = "application/json"
    private val TIME_ZONE_UTC_HEADER_FIELD_NAME = "timeZone"
    private val X_TOY_SERVICE_ID_HEADER_FIELD_NAME = "x-toy-service-id"

    /**
     * The time zone and service id are read once, when each request object is built.
     */
    override val headers: MutableMap<String, Any> = mutableMapOf(
        CONTENT_TYPE_HEADER_FIELD_NAME to CONTENT_TYPE_HEADER_FIELD_VALUE,
        TIME_ZONE_UTC_HEADER_FIELD_NAME to NXPDateUtil.getCurrentTimeZoneOffset(),
        X_TOY_SERVICE_ID_HEADER_FIELD_NAME to NXPApplicationConfigManager.getInstance().getServiceId()
    )

    override val additionalHeaders: MutableMap<String, Any> =
        mutableMapOf()

    // Push server address taken from the application config
    override val baseUrl: String =
        NXPApplicationConfigManager.getInstance()
            .getServerURL(NXPApplicationConfigInterface.ServerType.Push)
}
