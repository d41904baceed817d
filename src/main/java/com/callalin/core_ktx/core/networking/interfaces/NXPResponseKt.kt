package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPJsonUtil

import e.b0

inline fun <reified T : NXPResponse> Class<T>.createSuccessResponse(nxpRequest: NXPRequest, response: b0): T? {
    ToyLog.dd("### createSuccessResponse(${T::class.simpleName})")

    // The body is decrypted only when the request implements NXPDecryptable. A null body reaches
    // fromJson as the text "null".
    val decryptedString = response.c.let {
        if (nxpRequest is NXPDecryptable) {
            nxpRequest.decryptData(it)

        } else {
            it?.p()
        }
    }.toString()

    return NXPJsonUtil.fromJson(decryptedString, T::class.java)
}
