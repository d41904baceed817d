package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model

/**
 * What a consent popup shows, in the requested locale. Field names match the JSON keys.
 */
data class NXPConsentPopupContentsInfo(
    val title: String? = null,
    val contents: String? = null,
    val confirm_button_name: String? = null,
    val cancel_button_name: String? = null,
    val single_button_name: String? = null
)
