package com.callalin.core_ktx.core.networking.rpcs.community.model

/**
 * One thread of a board, as the thread list and the community home show it.
 */
data class NXPCommunityThread(
    val threadId: Long,
    val boardId: Long,
    val boardTitle: String?,
    val title: String?,
    val headlineName: String?, // 말머리
    val user: NXPCommunityUser?,
    val createDate: String?
)
