/*
 * Collects HTTP header field names as compile-time string constants, plus one header value and a
 * few other strings used with requests. Because they are const vals, each use is inlined as the
 * literal, so a renamed value reaches callers only when they are recompiled.
 */
package com.callalin.core_ktx.core.networking.rpcs

object NXPRequestConstraint {
    const val X_TOY_SERVICE_ID_HEADER_FIELD_NAME = "x-toy-service-id"

    const val X_INFACE_API_KEY = "x-inface-api-key"

    /**
     * Unlike its neighbours, this is the standard HTTP Authorization header name, not an x-
     * prefixed custom one.
     */
    const val X_INFACE_AUTHORIZATION = "Authorization"

    /**
     * These names are camelCase and have no hyphens, so they must be sent exactly as spelled.
     */
    const val ACCEPT_LANGUAGE_HEADER_FIELD_NAME = "acceptLanguage"

    const val ACCEPT_COUNTRY_HEADER_FIELD_NAME = "acceptCountry"

    const val INITIAL_COUNTRY_HEADER_FIELD_NAME = "initialCountry"

    const val DEVICE_COUNTRY_HEADER_FIELD_NAME = "deviceCountry"

    const val TIME_ZONE_UTC_HEADER_FIELD_NAME = "timeZone"

    const val UUID_HEADER_FIELD_NAME = "uuid"

    const val GAID_HEADER_FIELD_NAME = "gaid"

    const val CARRIER_NAME_HEADER_FIELD_NAME = "carrierName"

    const val MCC_HEADER_FIELD_NAME = "mcc"

    const val MNC_HEADER_FIELD_NAME = "mnc"

    const val CHARSET_HEADER_FIELD_NAME = "charset"

    /**
     * This is the value to pair with CHARSET_HEADER_FIELD_NAME, not a field name itself.
     */
    const val CHARSET_HEADER_FIELD_VALUE = "utf-8"

    const val SDK_VERSION_HEADER_FIELD_NAME = "sdkVer"

    const val MODEL_HEADER_FIELD_NAME = "model"

    const val APP_ID_HEADER_FIELD_NAME = "appId"

    const val SERVICE_ID_HEADER_FIELD_NAME = "svcID"

    const val APP_VERSION_CODE_HEADER_FILED_NAME = "appVersionNumber"

    const val ANDROID_ADVERTISING_ID_HEADER_FIELD_NAME = "adid"

    const val APP_SET_ID_HEADER_FIELD_NAME = "appset-id"

    const val APP_SET_ID_SCOPE_HEADER_FIELD_NAME = "appset-scope"

    const val UUID2_HEADER_FIELD_NAME = "uuid2"

    const val NPPARAMS_HEADER_FIELD_NAME = "npparams"

    const val NPTOKEN_HEADER_FIELD_NAME = "npToken"

    const val NPSN_HEADER_FIELD_NAME = "npsn"

    const val OS_TYPE_HEADER_FIELD_NAME = "os"

    const val MARKET_TYPE_HEADER_FIELD_NAME = "mk"

    const val GAID_ENCODING_KEY = "GAID_ENCODING_KEY_PLACEHOLDER"

    const val GAME_SERVER_CODE = "x-game-server-code"
}
