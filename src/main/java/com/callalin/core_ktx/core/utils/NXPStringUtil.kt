package com.callalin.core_ktx.core.utils

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * 문자열 관련 유틸리티 모음집
 *
 */
internal object NXPStringUtil {

    /**
     * Base64 -> String
     *
     * @param encodedStr
     * @return
     */
    fun base64DecodeStr(encodedStr: String): String {
        return base64DecodeStr(encodedStr, Base64.DEFAULT)
    }

    /**
     * Base64 -> String
     *
     * @param encodedStr
     * @param flags
     * @return
     */
    fun base64DecodeStr(encodedStr: String, flags: Int): String {
        // isNull is also true for blank input, so "   " decodes to "".
        if (isNull(encodedStr)) {
            return ""
        }
        // Only the UTF-8 conversion is inside the try; an exception from decode reaches the
        // caller.
        val decodedBytes = Base64.decode(encodedStr.toByteArray(), flags)
        return try {
            String(decodedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * String -> Base64
     *
     * @param originalString
     * @return
     */
    fun base64EncodeStr(originalString: String): String {
        return base64EncodeStr(originalString, Base64.DEFAULT)
    }

    /**
     * String -> Base64
     *
     * @param originalString
     * @param flags
     * @return
     */
    fun base64EncodeStr(originalString: String, flags: Int): String {
        // Kotlin toByteArray() encodes as UTF-8, matching the UTF-8 decode above.
        return base64EncodeStr(originalString.toByteArray(), flags)
    }

    /**
     * ByteArray -> Base64
     *
     * @param bytes
     * @param flags
     * @return
     */
    fun base64EncodeStr(bytes: ByteArray?, flags: Int): String {
        if (bytes == null) {
            return ""
        }
        var str = ""
        try {
            str = Base64.encodeToString(bytes, flags)
        } catch (e: Exception) {
        }
        return str
    }

    /**
     * 리스트로된 문자열을 하나의 문자열로 반환한다.
     *
     * @param stringList
     * @param delimeter 지정하지 않으면 콤마(#{,})로 구분한다.
     * @return
     */
    fun changeStringListToString(stringList: List<String>, delimeter: String?): String {
        val stringBuilder = StringBuilder()
        for (i in stringList.indices) {
            stringBuilder.append(stringList[i])
            if (i != stringList.size - 1) {
                // A null or blank delimiter gives ", ", so " " cannot be used as a delimiter.
                if (isNull(delimeter)) {
                    stringBuilder.append(", ")
                } else {
                    stringBuilder.append(delimeter)
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * 인자로 받은 문자에 이메일 형식 문자가 포함되어 있는지 판단한다.
     *
     * @param word
     * @return
     */
    fun containsEmail(word: String?): Boolean {
        // The pattern is anchored with ^ and $, so find() succeeds only when the whole input is a
        // single address, with a 2-6 letter ending.
        return if (isNull(word)) {
            false
        } else Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)
            .matcher(word).find()
    }

    /**
     * 문자열이 숫자로만 이루어져 있는지 판단한다.
     *
     * @param str
     * @return
     */
    fun isDecimal(str: String): Boolean {
        if (isNull(str)) {
            return false
        }
        val strLen = str.length
        var nonDecimalDigitCnt = 0

        for (i in 0 until strLen) {
            // Character.isDigit also accepts non-ASCII digits, so the result may not be parseable
            // by toInt.
            if (!Character.isDigit(str[i])) {
                nonDecimalDigitCnt++
            }
        }

        return nonDecimalDigitCnt <= 0
    }

    /**
     * 인자로 받은 문자열이 숫자로 이루어진 문자인지 아닌지 판단한다.
     *
     * @param str
     * @return
     */
    fun isInteger(str: String): Boolean {
        return if (isNull(str)) {
            false
        } else try {
            // Values outside the Int range, and empty or blank input, give false; a leading sign
            // is accepted.
            str.toInt()
            true
        } catch (e: NumberFormatException) {
            false
        }

    }

    /**
     * 숫자형식 문자열인지 아닌지 판단한다.
     *
     * @param str
     * @return
     */
    fun isNumeric(str: String): Boolean {
        return if (isNull(str)) {
            false
        } else try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }

    }

    /**
     * Email 유효성 체크
     *
     * @param email
     * @return 유효하지 않은 email에 대해서 false
     */
    fun isValidEmail(email: CharSequence): Boolean {
        return if (isNullOrEmpty(email)) {
            false
        } else {
            // Only the presence of "@" is checked, so "@" alone counts as valid.
            indexOf(email, "@", 0) > -1
        }
    }

    /**
     * 정규식 패턴 매칭
     *
     * @param pattern
     * @param str
     * @return
     */
    fun matchingPattern(pattern: String, str: String): Boolean {
        val p = Pattern.compile(pattern)
        val m = p.matcher(str)
        return m.matches()
    }

    /**
     * NullSafe 문자열 판단 : 특정 문자열 객체가 null인 경우 isEmpty() operation 수행시 NPE(NullPointException) 발생.
     *
     * @param value
     * @return
     */
    fun isNull(value: String?): Boolean {
        // Blank strings count as null here: "  " gives true.
        return value == null || value.isBlank()
    }

    /**
     * StringUtil::isNull 의 반대 조건 함수
     */
    fun isNotNull(value: String?): Boolean {
        return !isNull(value)
    }

    /**
     * null 이거나 공백 문자로만 이루어져 있는지 판단한다.
     */
    fun isNullOrBlank(sequence: CharSequence?): Boolean {
        return sequence == null || sequence.isBlank()
    }

    /**
     * null 이거나 길이가 0 인지 판단한다.
     */
    fun isNullOrEmpty(sequence: CharSequence?): Boolean {
        return sequence == null || sequence.length == 0
    }

    /**
     * isNullOrBlank 의 반대 조건 함수
     */
    fun isNotBlank(sequence: CharSequence?): Boolean {
        return !isNullOrBlank(sequence)
    }

    /**
     * isNullOrEmpty 의 반대 조건 함수
     */
    fun isNotEmpty(sequence: CharSequence?): Boolean {
        return !isNullOrEmpty(sequence)
    }

    /**
     * 패턴 문자열에 대한 문자열이 몋개 있는지 반환한다.
     *
     * @param pattern
     * @param str
     * @return
     */
    fun getMatchCount(pattern: String, str: String): Int {
        var count = 0
        val m = Pattern.compile(pattern).matcher(str)
        var i = 0
        // Counts non-overlapping matches: "aa" in "aaaa" gives 2.
        while (m.find(i)) {
            count++
            i = m.end()
        }
        return count
    }

    /**
     * value 가 null 일 경우 empty 로 대체 반환한다.
     *
     * @param value
     * @return
     */
    fun escapeNull(value: String?): String {
        return value ?: ""
    }

    /**
     * str 이 null 이라면 지정한 문자열로 반환한다.
     *
     * @param str
     * @param defaultStr
     * @return
     */
    fun getOrDefault(str: String?, defaultStr: String): String {
        return str ?: defaultStr
    }

    /**
     * str 이 null 일 경우 empty 로 대체 반환한다.
     *
     * @param str
     * @return
     */
    fun getOrEmpty(str: String?): String {
        return getOrDefault(str, "")
    }

    /**
     *  문자열 배열을 다른 한 문자열로 변환
     *
     * @param strArr
     * @param delimiter
     * @return "abcd", "||" -> "a||b||c||d"
     */
    fun convertStringArrayToString(strArr: Array<String>, delimiter: String?): String {
        val builder = StringBuilder()
        // A null delimiter is appended as "null", and delimiter.toString() is "null" too, so the
        // trailing one is still removed. An empty array gives "".
        for (s in strArr) builder.append(s).append(delimiter)
        // 마지막 구분자 제거
        return builder.substring(0, (builder.length - delimiter.toString().length).coerceAtLeast(0))
    }

    /**
     * URL 인코딩 된 QueryString 으로부터 Key와 Value Parsing
     *
     * @param queryString
     * @return
     */
    fun parseQueryString(queryString: String): Map<String, String> {
        val stringMap: MutableMap<String, String> = HashMap()
        val params = queryString.split("&".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        for (param in params) {
            // Empty trailing parts are dropped, so "a=" and "a=b=c" are both skipped. Only values
            // are URL-decoded; a repeated key keeps its last value, and a value that is not valid
            // URL encoding (a lone "%") is skipped.
            val entry = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (entry.size == 2) {
                try {
                    stringMap[entry[0]] = URLDecoder.decode(entry[1], "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    "encodingException message:$e"
                } catch (e: IllegalArgumentException) {
            }
        }
    }
    return stringMap
}

    /**
     * 문자열 앞뒤의 공백 문자를 제거하여 반환한다.
     *
     * @param sequence
     * @return
     */
    fun trim(sequence: CharSequence): CharSequence {
        var length = sequence.length
        var startIndex = 0
        // Anything up to and including ' ' counts as whitespace, control characters included.
        while (startIndex < length && sequence[startIndex] <= ' ') {
            startIndex++
        }
        while (startIndex < length && sequence[length - 1] <= ' ') {
            length--
        }
        // Returns the same instance when nothing was trimmed.
        return if (startIndex > 0 || length < sequence.length) {
            sequence.subSequence(startIndex, length)
        } else sequence
    }

    /**
     * 전달받은 이메일 문자열의 아이디 뒷부분을 가린다.
     *
     * @param targetEmail  이메일 문자열
     * @return 가려진 이메일 문자열
     */
    fun getMaskedEmail(targetEmail: String): String {
        if (!isValidEmail(targetEmail)) {
            return ""
        }

        val unmaskedUserEmail = targetEmail.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        val maskingIndex = Math.ceil(unmaskedUserEmail.length / 2.0).toInt()
        // \G continues masking from the end of the previous match and stops at the first "@".
        return targetEmail.replace("(^[^@]{$maskingIndex}|(?!^)\\G)[^@]".toRegex(), "$1*")
    }

    /**
     * 전달받은 문자열을 가려진 전화번호로 변환한다.
     *
     * @param phoneNumber
     * @return 가려진 전화번호이 문자열
     */
    fun getMaskedPhoneNumber(phoneNumber: String): String {
        if (isNull(phoneNumber)) {
            return ""
        }
        val maskedNumberBuilder = StringBuilder()
        val length = phoneNumber.length
        for (i in 0 until length) {
            // Even positions are masked: "123456" gives "*2*4*6".
            if (i % 2 == 0) {
                maskedNumberBuilder.append("*")
            } else {
                maskedNumberBuilder.append(phoneNumber[i])
            }
        }
        return maskedNumberBuilder.toString()
    }

    fun getCommaValue(value: Double): String {
        // Groups by thousands with no fraction digits, rounding half-even: 1234567.5 gives
        // "1,234,568". Separators follow the default locale.
        val df = DecimalFormat("#,###")
        return df.format(value)
    }

    /**
     * 지정된 문자열의 첫번째 매칭된 위치를 반환
     *
     * @param source
     * @param target
     * @param fromIndex
     * @return
     */
    fun indexOf(source: CharSequence, target: CharSequence, fromIndex: Int): Int {
        val sourceCount = source.length
        val targetCount = target.length

        var rightIndex = fromIndex
        // Past the end, an empty target matches at sourceCount; any other target gives -1.
        if (rightIndex >= sourceCount) {
            return if (targetCount != 0) -1 else sourceCount
        }
        // A negative start is treated as 0.
        if (rightIndex < 0) {
            rightIndex = 0
        }
        if (targetCount == 0) {
            return rightIndex
        }

        val first = target[0]
        // max is the last index where target still fits; a target longer than source never
        // matches.
        val max = sourceCount - targetCount

        var i = rightIndex
        while (i <= max) {
            /* Look for first character. */
            if (source[i] != first) {
                while (++i <= max && source[i] != first) {
                }
            }
            /* Found first character, now look at the rest of target */
            if (i <= max) {
                var j = i + 1
                // end is one past the last character of the candidate match.
                val end = j + targetCount - 1
                var k = 1
                while (j < end && source[j] == target[k]) {
                    j++
                    k++
                }

                if (j == end) {
                    /* Found whole string. */
                    return i
                }
            }
            i++
        }
        return -1
    }
}
