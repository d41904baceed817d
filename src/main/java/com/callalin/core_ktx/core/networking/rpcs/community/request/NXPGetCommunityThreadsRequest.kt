package com.callalin.core_ktx.core.networking.rpcs.community.request

import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.interfaces.assembledPaths
import okhttp3.internal.toImmutableMap

/**
 * @param boardId 게시판 아이디
 * @param pageSize 페이지 크기, 기본값: 25
 * @param paginationType 페이징 타입, 기본값: MORE
 * @param lastKey default null
 * @param pageNo 페이지 번호, default null
 * @param blockSize 페이징 인덱스 건수, default null
 * @param blockStartKey 페이징 인덱스 키 배열, default null
 * @param blockStartNo 페이징 인덱스 번호, default null
 * @param searchKeywordType 검색 타입
 * @param keywords 검색어
 **/

internal class NXPGetCommunityThreadsRequest(
    boardId: Long,
    pageSize: Int? = 25,
    paginationType: String = "MORE",
    lastKey: List<Long>? = null,
    pageNo: Int? = null,
    blockSize: Int? = null,
    blockStartKey: List<Long>? = null,
    blockStartNo: Int? = null,
    searchKeywordType: String? = null,
    keywords: String? = null,
) : NXPCommunityRequestBase() {

    // Must be set before path, which is assembled from it
    override val pathVariable: List<Pair<String, String>> = listOf("board" to boardId.toString())

    /**
     * paginationType is always sent; the other keys are sent only when non-null, with numbers sent
     * as strings.
     */
    override val requestValues: Map<String, Any> = mutableMapOf<String, Any>("paginationType" to paginationType).apply {
        // An explicit null, rather than the default 25, omits pageSize.
        pageSize?.let { put("pageSize", it.toString()) }
        // joinToString's default ", " separator turns [3, 7] into "3, 7"; blockStartKey is joined
        // the same way.
        lastKey?.let { put("lastKey", it.joinToString { key -> key.toString() }) }
        pageNo?.let { put("pageNo", it.toString()) }
        blockSize?.let { put("blockSize", it.toString()) }
        blockStartKey?.let { put("blockStartKey", it.joinToString { key -> key.toString() }) }
        blockStartNo?.let { put("blockStartNo", it.toString()) }
        searchKeywordType?.let { put("searchKeywordType", it) }
        keywords?.let { put("keywords", it) }
    }.toImmutableMap()

    override val httpMethod: NXPHttpMethod
        get() = NXPHttpMethod.GET

    /**
     * Fixed at construction, so the board cannot change afterwards.
     */
    override val path: String = "/api/v1/${assembledPaths()}/threads"
}
