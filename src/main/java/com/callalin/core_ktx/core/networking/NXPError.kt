package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase

// underlyingError is accepted but not passed on to the base response
class NXPError @JvmOverloads constructor(
    errorCode: Int                              = 0,
    errorText: String?                          = null,
    errorDetails: String?                       = null,
    underlyingError: String?                    = null
) : NXPResponseBase(
    errorCode = errorCode,
    errorText = errorText,
    errorDetail = errorDetails
)
