/*
 * Models a community banner with three image URLs, a link type and value, a display window and an
 * OS type, all kept as raw strings.
 */
package com.callalin.core_ktx.core.networking.rpcs.community.model

data class NXPCommunityBanner(
    val title: String?,
    val verticalImageUrl: String?,
    val horizontalImageUrl: String?,
    val webImageUrl: String?,
    val linkType: String,
    val linkValue: String,
    val bannerId: Long,
    val exposureType: String,
    val startDate: String,
    val endDate: String,
    val osType: String
) {
    /**
     * Each link kind has an integer code; getValue returns that code as a string, so BOARD gives
     * "2".
     */
    enum class LinkType(private val value: Int) {

        WEB_LINK(0),
        THREAD(1),
        BOARD(2),
        META(3),
        CUSTOM_VIEW(4),
        NONE(5),
        ;

        fun getValue() = value.toString()

        companion object {
            // Matches the constant name exactly and case-sensitively, so "board" returns null.
            fun valueOrNullOf(name: String) = values().find { it.name == name }
        }
    }
}
