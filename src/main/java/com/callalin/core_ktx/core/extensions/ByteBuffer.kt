/*
 * Decodes the buffer's remaining bytes as UTF-8 text; decoding moves its position up to the limit.
 */
package com.callalin.core_ktx.core.extensions

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

fun ByteBuffer.convertToString(): String {
    val charset = StandardCharsets.UTF_8
    return charset.decode(this).toString()
}
