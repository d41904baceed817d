package com.callalin.core_ktx.core.networking.rpcs

import com.callalin.core_ktx.core.NXPErrorCode

/**
 * Only errorCode decides success. errorText and errorDetail are ignored.
 */
fun NXPResponseBase.isSuccess() = this.errorCode == NXPErrorCode.SUCCESS.code
