package com.callalin.core_ktx.core.networking.interfaces

import com.callalin.core_ktx.core.utils.NXPJsonUtil

interface NXPResponse {

    /**
     * Defaults to the compact form.
     */
    fun toJsonString(): String
    = toJsonString(false)

    fun toJsonString(prettyPrint: Boolean): String = if (prettyPrint) {
        NXPJsonUtil.toPrettyPrintingJsonString(this)
    } else {
        NXPJsonUtil.toDefaultJsonString(this) ?: ""
    }
}
