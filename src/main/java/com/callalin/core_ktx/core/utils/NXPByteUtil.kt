package com.callalin.core_ktx.core.utils

import android.text.GetChars
import android.util.Base64
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.util.Locale

object NXPByteUtil {

    fun base64Decode(encodeStr: String): ByteArray {
        return base64Decode(encodeStr, Base64.DEFAULT)
    }

    fun base64Decode(encodeStr: String, flags: Int): ByteArray {
        return Base64.decode(encodeStr, flags)
    }

    /**
     * A null input gives null, not an empty string. Each byte becomes two uppercase hex digits, so
     * [0x0A, -1] gives "0AFF".
     */
    fun bytesToHexString(bytes: ByteArray?): String? {
        if (bytes == null) {
            return null
        }

        val sb = StringBuilder()
        bytes.forEach { byte ->
            sb.append(String.format(Locale.ENGLISH, "%02X", byte))
        }
        return sb.toString()
    }

    fun charArrayToBytes(chars: CharArray): ByteArray {
        val charBuffer: CharBuffer = CharBuffer.wrap(chars)
        val byteBuffer: ByteBuffer = Charsets.UTF_8.encode(charBuffer)
        // The encoder's backing array can be longer than the encoded data, so only the span from
        // position to limit is copied.
        val byteCopy: ByteArray = byteBuffer.array()
            .copyOfRange(byteBuffer.position(), byteBuffer.limit())

        // clean buffers
        charBuffer.array().fill(0.toChar())
        // The wrapped char buffer shares the caller's array, so the caller's chars are zeroed too.
        byteBuffer.array().fill(0.toByte())

        return byteCopy
    }

    /**
     * Each pair of characters becomes one byte, high nibble first; an odd last character is left
     * out. "1F" gives 0x1F. A non-hex character counts as 0.
     */
    fun hexStringToBytes(hexString: String): ByteArray {
        val bytes = ByteArray(hexString.length / 2)

        // two hex digits per byte, high nibble first
        var charIndex = 0
        var byteIndex = 0
        while (byteIndex < bytes.size) {
            bytes[byteIndex] = ((hexString[charIndex++].digitToIntOrNull(16) ?: 0) shl 4).toByte()
            bytes[byteIndex] =
                (bytes[byteIndex].toInt() or (hexString[charIndex++].digitToIntOrNull(16) ?: 0)).toByte()
            ++byteIndex
        }

        return bytes
    }

    fun isEmptyBytes(bytes: ByteArray?): Boolean {
        return bytes == null || bytes.isEmpty()
    }

    /**
     * Only the first occurrence of olds is replaced, in a new array sized source + news - olds.
     * Without a match the result is a copy of source. An empty source, olds or news gives an
     * empty array.
     */
    fun replace(source: ByteArray, olds: ByteArray, news: ByteArray): ByteArray {
        if (isEmptyBytes(source) || isEmptyBytes(olds) || isEmptyBytes(news)) {
            return byteArrayOf()
        }

        val bytes = ByteArray(source.size + news.size - olds.size)

        source.forEachIndexed { index, byte ->
            val endIndex = index + olds.size
            // The endIndex bound keeps copyOfRange from reading past the end of source.
            if (byte == olds[0] && endIndex <= source.size) {
                val matchedBytes = source.copyOfRange(index, index + olds.size)
                if (olds.contentToString() == matchedBytes.contentToString()) {

                    // set value
                    source.copyInto(
                        bytes,
                        destinationOffset = 0,
                        startIndex = 0,
                        endIndex = index
                    )

                    news.copyInto(
                        bytes,
                        index,
                        0,
                        news.size
                    )

                    source.copyInto(
                        bytes,
                        index + news.size,
                        endIndex,
                        source.size
                    )

                    // clean matched bytes
                    matchedBytes.fill(0)

                    return bytes
                }
            }
        }

        return source.copyOf()
    }

    fun toBytes(chars: CharArray, escape: Boolean): ByteArray {
        return if (!escape) {
            charArrayToBytes(chars)
        } else {
            charArrayToBytes(NXPCharUtil.escape(chars))
        }
    }

    fun toBytes(chars: GetChars, escape: Boolean): ByteArray {
        // The chars are copied into a fresh array, and charArrayToBytes then zeroes that copy.
        val charArray = CharArray(size = chars.length)
        chars.getChars(0, chars.length, charArray, 0)
        return toBytes(charArray, escape)
    }
}
