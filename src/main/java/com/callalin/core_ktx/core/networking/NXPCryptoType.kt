/*
 * Enumerates four fixed crypto type constants, NONE among them.
 */
package com.callalin.core_ktx.core.networking

enum class NXPCryptoType {
    NONE,
    COMMON,
    PRIVATE,
    NXCOMSIGNUP
}
