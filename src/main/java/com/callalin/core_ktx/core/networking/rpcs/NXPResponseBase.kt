/*
 * Gives every response a common error triple, which Gson can read from several JSON key spellings,
 * and a success check that compares errorCode with the SUCCESS code.
 */
package com.callalin.core_ktx.core.networking.rpcs

import com.google.gson.annotations.SerializedName
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.NXPErrorCode

open class NXPResponseBase @JvmOverloads constructor(
    @field:SerializedName(
        value = "errorCode",
        alternate = ["code", "error_code"]
    ) val errorCode: Int = 0,
    @field:SerializedName(
        value = "errorText",
        alternate = ["error", "name"]
    ) val errorText: String? = null,
    @field:SerializedName(
        value = "errorDetail",
        alternate = ["errorDetails", "errorDescription", "message"]
    ) val errorDetail: String? = null
) : NXPResponse {
    override fun toJsonString()
    = super.toJsonString()
}

fun NXPResponseBase.isSuccess() = this.errorCode == NXPErrorCode.SUCCESS.code
