/*
 * Pins the results of the string, date, JSON, byte and char helpers for literal inputs, many of
 * them edge cases such as missing separators, malformed escapes, JSON nulls and odd-length hex.
 * The assertions are independent, and @After calls endAppProcess.
 */
package com.callalin.core_ktx.core.utils

import com.callalin.core_ktx.core.extensions.getMaskedEmail
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.callalin.dwm.endAppProcess
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NXPDataUtilTest {
    @After
    fun endProcess() = endAppProcess()

    @Test
    fun textDatesAndJsonComeOutAsDocumented() {
        // The 8-character local part "username" becomes "user" plus four asterisks, and the domain
        // is kept as is.
        assertEquals("user****@mail.example", "username@mail.example".getMaskedEmail())
        // Without an @ the result is an empty string, not the input.
        assertEquals("", NXPStringUtil.getMaskedEmail("no-at-sign"))
        // "%20x" decodes to " x", and "c=" with an empty value is left out of the map.
        assertEquals(mapOf("a" to "1", "b" to " x"), NXPStringUtil.parseQueryString("a=1&b=%20x&c="))
        // The malformed escape in "rate=100%" drops only that pair; "a=1" is still returned.
        assertEquals(mapOf("a" to "1"), NXPStringUtil.parseQueryString("rate=100%&a=1"))
        assertEquals("a||b", NXPStringUtil.convertStringArrayToString(arrayOf("a", "b"), "||"))
        assertEquals("", NXPStringUtil.convertStringArrayToString(arrayOf(), "||"))
        // The round trip through é shows that non-ASCII characters survive the Base64 encoding.
        assertEquals("héllo", NXPStringUtil.base64DecodeStr(NXPStringUtil.base64EncodeStr("héllo")))
        assertEquals("05/03/2024", NXPDateUtil.formattedDate("2024.03.05", NXPDateUtil.DATE_FORMAT_YYYY_MM_DD, "dd/MM/yyyy"))
        // An unparsable date gives null rather than an exception.
        assertNull(NXPDateUtil.addHour("not a date", "yyyy.MM.dd", 1))
        val json = NXPJsonUtil.fromJsonString("{\"name\":\"toy\",\"level\":5,\"nick\":null}")
        assertEquals("toy", NXPJsonUtil.getStringFromJsonObject(json, "name"))
        assertEquals(-1, NXPJsonUtil.getIntFromJsonObject(json, "missing"))
        // A JSON null reads as "" for strings and as -1 for ints, the same values a missing key
        // gives.
        assertEquals("", NXPJsonUtil.getStringFromJsonObject(json, "nick"))
        assertEquals(-1, NXPJsonUtil.getIntFromJsonObject(json, "nick"))
        assertNull(NXPJsonUtil.fromJsonString("{broken"))
        assertNull(NXPJsonUtil.fromJsonString(null))
    }

    @Test
    fun bytesAndEscapesKeepEveryCharacter() {
        // Hex is read two digits at a time, in either case: "0a" is 10 and "Ff" is 255, which is
        // -1 as a signed byte, and the odd trailing "1" is dropped.
        assertArrayEquals(byteArrayOf(0x0A, -1), NXPByteUtil.hexStringToBytes("0aFf1"))
        assertArrayEquals(byteArrayOf(1, 7, 3), NXPByteUtil.replace(byteArrayOf(1, 2, 3), byteArrayOf(2), byteArrayOf(7)))
        // When the pattern does not occur, the content comes back unchanged.
        assertArrayEquals(byteArrayOf(1, 2, 3), NXPByteUtil.replace(byteArrayOf(1, 2, 3), byteArrayOf(9), byteArrayOf(7)))
        // The text mixes a quote, a backslash, a slash, a newline, the control character U+0001
        // and é, and each of them must survive escape followed by unescape.
        val text = "say \"hi\"\\/\n\u0001é"
        assertEquals(text, String(NXPCharUtil.unescape(NXPCharUtil.escape(text.toCharArray()))))
        // An unknown escape such as \x is kept as written, backslash included.
        assertEquals("a\\xb", String(NXPCharUtil.unescape("a\\xb".toCharArray())))
    }
}
