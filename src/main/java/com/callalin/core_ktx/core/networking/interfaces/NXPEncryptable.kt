package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.networking.NXPCryptoType

interface NXPEncryptable {
    /**
     * A Long or a numeric string; encryptData reads it as a Long.
     */
    val cryptoKey: Any get() = 0L
    val cryptoType: NXPCryptoType get() = NXPCryptoType.NONE
}
