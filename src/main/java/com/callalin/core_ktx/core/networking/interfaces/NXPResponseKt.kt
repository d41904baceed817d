package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPJsonUtil

import okhttp3.Response

inline fun <reified T : NXPResponse> Class<T>.createSuccessResponse(nxpRequest: NXPRequest, response: Response): T? {
    ToyLog.dd("### createSuccessResponse(${T::class.simpleName})")

    // The body is decrypted only when the request implements NXPDecryptable. A null body reaches
    // fromJson as the text "null".
    val decryptedString = response.body.let {
        if (nxpRequest is NXPDecryptable) {
            nxpRequest.decryptData(it)

        } else {
            it?.string()
        }
    }.toString()

    return NXPJsonUtil.fromObject(decryptedString, T::class.java)
}
