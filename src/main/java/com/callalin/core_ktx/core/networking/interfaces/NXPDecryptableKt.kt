package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core.util.CipherUtil
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPCryptoType

import okhttp3.ResponseBody

fun NXPDecryptable.decryptData(body: ResponseBody?) : String {
    ToyLog.dd("### ${this::class.simpleName}.decryptKey($cryptoKey)")
    ToyLog.dd("### ${this::class.simpleName}.decryptType($cryptoType)")

    // A null body or a null result becomes the text "null" through the final toString().
    return if (cryptoType == NXPCryptoType.NONE) {
        body?.string()


    } else {
        body?.bytes()?.let {
            // This throws ClassCastException unless cryptoKey is a Long.
            CipherUtil.decrypt(it, cryptoType, cryptoKey as Long)
        }
    }.toString()
}
