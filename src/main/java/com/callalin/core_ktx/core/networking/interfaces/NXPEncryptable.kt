package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.networking.NXPCryptoType
import com.callalin.core.util.CipherUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil

interface NXPEncryptable {
    /**
     * A Long or a numeric string; encryptData reads it as a Long.
     */
    val cryptoKey: Any get() = 0L
    val cryptoType: NXPCryptoType get() = NXPCryptoType.NONE
}

/**
 * The key may be a Long or a numeric string. Anything else throws NumberFormatException.
 */
fun NXPEncryptable.encryptData(data: Map<String, Any?>): ByteArray {
    return CipherUtil.encrypt(
        data.let { NXPJsonUtil.toJsonString(it)!!.toByteArray() },
        cryptoType,
        cryptoKey.toString().toLong()
    )
}
