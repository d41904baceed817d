package com.callalin.core_ktx.core.utils

import android.text.GetChars
import java.nio.ByteBuffer
import java.nio.CharBuffer

object NXPCharUtil {

    /**
     * Compares content, not identity, so two distinct arrays with the same chars give true.
     */
    fun equals(chars1: CharArray, chars2: CharArray): Boolean {
        return chars1.contentEquals(chars2)
    }

    // Json escape
    fun escape(chars: CharArray): CharArray {
        val sb = StringBuilder()
        for (char in chars) {
            // Quote, backslash and slash get a backslash in front, so a/b becomes a\/b.
            if (char == '"' || char == '\\' || char == '/') {
                sb.append('\\').append(char)
            } else if (char == '\t') {
                sb.append("\\t")
            } else if (char == '\b') {
                sb.append("\\b")
            } else if (char == '\n') {
                sb.append("\\n")
            } else if (char == '\r') {
                sb.append("\\r")
            } else if (char.code <= 31) {
                val hexString = "\\u%04x".format(char.code)
                sb.append(hexString)
            } else {
                sb.append(char)
            }
        }

        val resultFromBuilder = CharArray(sb.length).apply {
            sb.getChars(0, sb.length, this, 0)
        }

        // Zeroes the builder's chars after the copy is taken; the caller's input array is left as
        // it was.
        val len = sb.length
        (0..<len).forEach { i ->
            sb.setCharAt(i, 0.toChar())
        }

        return resultFromBuilder
    }

    fun getChars(chars: GetChars): CharArray {
        val charArray = CharArray(size = chars.length)
        chars.getChars(
            0,
            chars.length,
            charArray,
            0,
        )
        return charArray
    }

    fun isNotEmpty(chars: CharArray?): Boolean {
        return !isNullOrEmpty(chars)
    }

    fun isNullOrEmpty(chars: CharArray?): Boolean {
        return chars == null || chars.isEmpty()
    }

    fun toCharArray(bytes: ByteArray): CharArray {
        // wrap uses the caller's array as its backing store, so the fill below also zeroes the
        // bytes passed in.
        val byteBuffer: ByteBuffer = ByteBuffer.wrap(bytes)
        // decode replaces malformed UTF-8 with the replacement character instead of throwing.
        val charBuffer: CharBuffer = Charsets.UTF_8.decode(byteBuffer)
        // Only position to limit holds decoded text, and the backing array can be longer than
        // that.
        val charCopy: CharArray = charBuffer.array()
            .copyOfRange(charBuffer.position(), charBuffer.limit())
        charBuffer.array().fill(0.toChar())
        byteBuffer.array().fill(0.toByte())

        return charCopy
    }

    // Json unescape
    fun unescape(chars: CharArray): CharArray {
        val sb = StringBuilder()
        var char: Char
        var nextChar: Char
        var index = 0
        while (index < chars.size) {
            char = chars[index]
            if (char == '\\') {
                // A backslash as the last character reads as an escaped backslash, so a trailing
                // lone backslash is kept as one backslash.
                nextChar = if (index == chars.size - 1) '\\' else chars[index + 1]
                if (nextChar == '\\') {
                    char = '\\'
                } else if (nextChar == 'b') {
                    char = '\b'
                } else if (nextChar == 'n') {
                    char = '\n'
                } else if (nextChar == 'r') {
                    char = '\r'
                } else if (nextChar == 't') {
                    char = '\t'
                } else if (nextChar == '"') {
                    char = '"'
                } else if (nextChar == '\'') {
                    char = '\''
                } else if (nextChar == '/') {
                    char = '/'
                } else if (nextChar == 'u') {
                    if (index >= chars.size - 5) {
                        break
                    }

                    val hex = chars[index + 2].toString() + chars[index + 3] + chars[index + 4] + chars[index + 5]
                    index += 5
                    sb.append(Character.toChars(hex.toInt(16)))
                    index++
                    continue
                } else if (nextChar == 'U') {
                    if (index >= chars.size - 9) {
                        break
                    }

                    val hex = (chars[index + 2].toString()
                        + chars[index + 3]
                        + chars[index + 4]
                        + chars[index + 5]
                        + chars[index + 6]
                        + chars[index + 7]
                        + chars[index + 8]
                        + chars[index + 9]
                        )
                    index += 9
                    sb.append(Character.toChars(hex.toInt(16)))
                    index++
                    continue
                } else {
                    // An unknown escape stays as written: the backslash now, its letter next.
                    sb.append(char)
                    index++
                    continue
                }

                // Skips the escape letter, and the mapped char is appended below.
                ++index
            }

            sb.append(char)
            index++
        }

        return CharArray(sb.length).apply {
            sb.getChars(
                0,
                sb.length,
                this,
                0,
            )

            val len = sb.length
            (0..<len).forEach { i ->
                sb.setCharAt(i, 0.toChar())
            }
        }
    }
}
