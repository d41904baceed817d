package com.callalin.core_ktx.core.networking.rpcs.community.response

import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityHome
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPRegionChange

/** 커뮤니티 get API Response  */
data class NXPGetCommunityResponse(
    var communityId: Long = 0,
    var userTitle: String? = null,
    var languageCode: String? = null,
    var countryCodes: List<String>? = null,
    var alias: String? = null,
    var communityHome: NXPCommunityHome? = null,
    var regionChangeList: List<NXPRegionChange>? = null,
) : NXPResponseBase()
