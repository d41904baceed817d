/*
 * Numeric error codes used when building gateway errors from HTTP responses.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface

enum class NXPInfaceErrorCode(val code: Int) {
    Unauthorized(401),
    InfaceGatewayNotReached(10404);
}
