package com.callalin.core_ktx.community

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.createConnectionError
import com.callalin.core_ktx.core.networking.createFailError
import com.callalin.core_ktx.core.networking.createParseError
import com.callalin.core_ktx.core.networking.interfaces.NXPCacheable
import com.callalin.core_ktx.core.networking.interfaces.NXPDecryptable
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.interfaces.asOKHttpCall
import com.callalin.core_ktx.core.networking.interfaces.decryptData
import com.callalin.core_ktx.core.networking.rpcs.community.request.NXPGetCommunityRequest
import com.callalin.core_ktx.core.networking.rpcs.community.request.NXPGetCommunityThreadsRequest
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityResponse
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.localization.NXPLocale
import java.io.IOException
import java.util.Locale
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object NXPCommunity {
    //region 커뮤니티 정보
    fun fetchCommunityInfo(
        // 요청 클라이언트 아이디
        clientId: String = NXPApplicationConfigManager.getInstance().getClientId(),
        // 요청 국가 코드 (2 Letter ISO 3166-1)
        countryCode: String = NXPLocale.getCountryCode(Locale.getDefault().country).countryCode,
        // 조회할 커뮤니티 ID
        communityId: Long = 0,
        // 요청에는 사용되지 않음
        map: Map<String,String>?,
        // 정보 조회 {@link NXPGetCommunityResponse} 결과값
        callback : (NXPGetCommunityResponse?, NXPError?) -> Unit
    ) {
        // 커뮤니티ID를 기준으로 커뮤니티 정보 조회 요청
        val request = NXPGetCommunityRequest(clientId, countryCode, communityId)

        enqueue<NXPGetCommunityResponse>(request){ response, error ->
            callback(
                response, error
            )
        }
    }
    //endregion

    //region 커뮤니티 글 조회
    // 채널 4의 글 조회
    fun fetchThreads(communityId: Long, callback: (NXPGetCommunityThreadsResponse?, NXPError?) -> Unit
    ) {
        // This overload uses channel 4 rather than the parameter default of 25. The nulls leave
        // every filter and sort unset.
        fetchThreads(communityId, 4, "MORE", null, null, null, null, null, null, null, callback)
    }

    fun fetchThreads(
        // 커뮤니티 ID
        communityId: Long,
        // 채널 ID
        channelId: Int? = 25,
        // 페이징 타입
        paginationType: String = "MORE",
        // 검색에서 제외 시킬 Thread ID
        exclude : MutableList<Long>?,
        // 유저 레벨 하한선
        minLv : Int?,
        // 유저 레벨 상한선
        maxLv : Int?,
        // 커뮤니티 태그 아이디
        hasTags : List<Long>?,
        // 커뮤니티 태그 아이디 제외
        notHasTags : List<Long>?,
        // 유저 레벨 필터
        level: Int?,
        // sort 필터
        sort: String?,

        callback : (NXPGetCommunityThreadsResponse?, NXPError?) -> Unit
    ) {
        // Only the board and the pagination type have a parameter of their name in the request.
        val request = NXPGetCommunityThreadsRequest(boardId = communityId, paginationType = paginationType)

        enqueue<NXPGetCommunityThreadsResponse>(request){ response, error ->
            callback(
                response,
                error
            )
        }
    }
    //endregion

    // 캐시된 응답이 있으면 바로 전달하고, 없으면 비동기 요청 후 T 타입으로 파싱해서 전달
    private inline fun <reified T : NXPResponse> enqueue(
        nxpRequest: NXPRequest,
        noinline callbackListener: ((T?, NXPError?) -> Unit)?
    ) {
        // A cached hit calls the callback right away on the caller's thread. A network result
        // calls it later on an OkHttp worker thread, so callers must not assume either thread.
        if (nxpRequest is NXPCacheable) {
            val cachedResponse = nxpRequest.getCachedResponse()
            if (cachedResponse != null) {
                ToyLog.dd("### Cached Response : " + cachedResponse.toJsonString())
                callbackListener?.invoke(cachedResponse as T, null)
                return
            }
        }

        nxpRequest.asOKHttpCall().enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val error = createConnectionError(nxpRequest, e)
                callbackListener?.invoke(null, error)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, okHttpResponse: Response) {
                var response: T? = null
                val error: NXPError?
                if (okHttpResponse.code == 200) {
                    ToyLog.dd("### createSuccessResponse(" + T::class.simpleName + ")")
                    // 암호화된 응답이면 복호화해서 본문을 읽음
                    // A read that breaks off or a decryption that throws gives a null body.
                    val body: String? = try {
                        if (T::class.isSubclassOf(NXPDecryptable::class)) {
                            (T::class.createInstance() as NXPDecryptable).decryptData(okHttpResponse.body)
                        } else {
                            okHttpResponse.body?.string()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    ToyLog.dd("### HTTPResponse : " + body)
                    // A body that fails to parse, including a null body, becomes null here. It is
                    // reported below as a parse error instead of throwing out of the callback.
                    response = try {
                        NXPJsonUtil.fromObject(body, T::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // Only a successfully parsed response is cached, so a parse failure never
                    // replaces a good cached entry.
                    if (nxpRequest is NXPCacheable && response != null) {
                        nxpRequest.saveCacheIfNeeded(response)
                    }
                    // 본문은 이미 읽었으므로 읽어 둔 값을 사용
                    error = if (response == null) createParseError(T::class.java, body) else null
                } else {
                    error = createFailError(nxpRequest, T::class.java, okHttpResponse)
                }
                // Close runs after the body has been read, so the callback only ever gets parsed
                // values.
                okHttpResponse.close()
                // Exactly one of response and error is non-null, whether from success, parse
                // failure or a non-200 status.
                callbackListener?.invoke(response, error)
            }
        })
    }
}
