package com.callalin.core_ktx.core.networking.rpcs.community.response

import com.callalin.core_ktx.core.networking.rpcs.NXPResponseBase
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread

/** 커뮤니티 API Response  */
data class NXPGetCommunityThreadsResponse(
    val threads: List<NXPCommunityThread> = listOf(),
    val totalElements: Int = 0,
    val totalPages: Int = 0,
    val numberOfElements: Int = 0,
    val boardTitle: String? = ""
) : NXPResponseBase()
