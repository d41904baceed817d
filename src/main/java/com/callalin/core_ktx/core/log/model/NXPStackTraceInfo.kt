/*
 * Holds one stack location; toString renders it as a bracketed, space-separated class, method and
 * line.
 */
package com.callalin.core_ktx.core.log.model

data class NXPStackTraceInfo(
    val    className: String   = "",
    val    methodName: String  = "",
    val    lineNumber: String  = ""
) {
    override fun toString(): String {
        return "[$className ${methodName} $lineNumber]"
    }
}
