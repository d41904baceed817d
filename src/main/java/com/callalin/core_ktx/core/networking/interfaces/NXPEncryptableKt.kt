package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core.util.CipherUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil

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
