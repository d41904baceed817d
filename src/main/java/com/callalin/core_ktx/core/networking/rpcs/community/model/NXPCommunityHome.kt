/*
 * Models a community home: an id, a layout type string, three places each holding banners and
 * threads, and optional nested homes for region changes.
 */
package com.callalin.core_ktx.core.networking.rpcs.community.model

import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner

data class NXPCommunityHome(
    val communityId: Long,
    val communityHomeType: String,
    val place1: Place,
    val place2: Place,
    val place3: Place,
    val regionChangeList: List<NXPCommunityHome>? = null
) {

    /**
     * communityHomeType stays a raw String, and valueOrNullOf turns it into one of these layouts.
     */
    enum class Type {
        TYPE1,
        TYPE2,
        TYPE3,
        TYPE4,
        ;
        companion object {
            /**
             * Returns null for any name other than TYPE1 through TYPE4 exactly.
             */
            fun valueOrNullOf(name: String) = values().find { it.name == name }
        }
    }

    data class Place(
        val banners: List<NXToyCommunityBanner>,
        val threads: List<NXPCommunityThread>
    )

}
