package com.callalin.core_ktx.core.extensions

import com.callalin.core_ktx.core.utils.NXPStringUtil
import java.util.regex.Pattern
import kotlin.math.ceil

fun String.isValidEmail(): Boolean =
    (this.trim().isNotEmpty() && this.indexOf("@") > -1)

fun String.containsEmail(): Boolean =
    Pattern.compile("[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}", Pattern.CASE_INSENSITIVE)
        .matcher(this).find()

/**
 * 이메일 마스킹 처리
 * username@mail.example => user****@mail.example
 * @return 유효한 이메일의 경우 마스킹 처리된 이메일 반환, 유효하지 않은 이메일의 경우 empty string 반환
 */
fun String.getMaskedEmail(): String {
    if(!NXPStringUtil.isValidEmail(this)) {
        return ""
    }
    // The first piece of the split is the part before the first "@".
    val localPart = this.split("@".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    // Keeps the first ceil(n/2) characters of the part before "@". Each later one becomes "*", so
    // "username" (8) keeps "user" and masks 4.
    val maskPattern = "(^[^@]{${ceil(localPart.length / 2.0).toInt()}}|(?!^)\\G)[^@]"

    return this.replace(Regex(maskPattern), "$1*")
}
