package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.networking.NXPCryptoType

interface NXPDecryptable {
    /**
     * An override used with a cryptoType other than NONE must be a Long, because decryptData casts
     * it.
     */
    val cryptoKey: Any get() = 0L
    val cryptoType: NXPCryptoType get() = NXPCryptoType.NONE
}
