/*
 * Gives responses a JSON form and builds typed responses from OkHttp replies. The body is
 * decrypted when the request is NXPDecryptable, otherwise read as text, and then parsed into T.
 */
package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.log.ToyLog
import okhttp3.Response

interface NXPResponse {

    fun toJsonString(): String
    = toJsonString(false)

    fun toJsonString(prettyPrint: Boolean): String = if (prettyPrint) {
        NXPJsonUtil.toPrettyPrintingJsonString(this)
    } else {
        // The compact form falls back to "" when the JSON utility returns null.
        NXPJsonUtil.toDefaultJsonString(this) ?: ""
    }
}

inline fun <reified T : NXPResponse> Class<T>.createSuccessResponse(nxpRequest: NXPRequest, response: Response): T? {
    ToyLog.dd("### createSuccessResponse(${T::class.simpleName})")

    val decryptedString = response.body.let {
        if (nxpRequest is NXPDecryptable) {
            nxpRequest.decryptData(it)

        } else {
            it?.string()
        }
    }.toString()

    return NXPJsonUtil.fromObject(decryptedString, T::class.java)
}
