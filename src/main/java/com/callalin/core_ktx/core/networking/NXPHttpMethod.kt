package com.callalin.core_ktx.core.networking

/**
 * The four HTTP verbs a request may use.
 */
enum class NXPHttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
