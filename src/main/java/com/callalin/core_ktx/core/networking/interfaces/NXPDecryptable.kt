/*
 * Turns a response body into a string, reading plain text when cryptoType is NONE and otherwise
 * passing the raw bytes to CipherUtil with cryptoKey.
 */
package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core.util.CipherUtil
import com.callalin.core_ktx.core.log.ToyLog
import okhttp3.ResponseBody

interface NXPDecryptable {
    val cryptoKey: Any get() = 0L
    val cryptoType: NXPCryptoType get() = NXPCryptoType.NONE
}

fun NXPDecryptable.decryptData(body: ResponseBody?) : String {
    ToyLog.dd("### ${this::class.simpleName}.decryptKey($cryptoKey)")
    ToyLog.dd("### ${this::class.simpleName}.decryptType($cryptoType)")

    return if (cryptoType == NXPCryptoType.NONE) {
        body?.string()


    } else {
        body?.bytes()?.let {
            // Any cryptoType other than NONE needs cryptoKey to hold a Long; the default 0L does,
            // and other key types make this cast throw.
            CipherUtil.decrypt(it, cryptoType, cryptoKey as Long)
        }
    }.toString()
}
