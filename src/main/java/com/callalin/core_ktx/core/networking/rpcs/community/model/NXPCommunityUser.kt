package com.callalin.core_ktx.core.networking.rpcs.community.model

/**
 * isAdmin defaults to false when omitted; every other field must be passed.
 */
data class NXPCommunityUser(
    var userId: Long, // 사용자 아이디
    var npsn: Long, // NPSN
    var nickname: String?,
    var profileImageUrl: String?, // 커뮤니티에서 관리하는 프로필이미지 URL
    var communityId: Long,
    var isAdmin: Boolean = false
)
