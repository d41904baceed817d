package com.callalin.dwm.example

import com.callalin.core_ktx.community.NXPCommunity
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkManager
import com.callalin.core_ktx.core.networking.rpcs.community.request.NXPGetCommunityThreadsRequest
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A game reading community data: the app starts, the config points at the stand-in server, and
 * the SDK fetches community info and board threads. Run it with `mvn -q test -Dtest=CommunityExample`.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityExample {
    @Test
    fun community() = StandInServer.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        println("stand-in server: ${server.url}")

        // The callback prints the response when there is one and otherwise the error's JSON.
        // done() has to run on both paths, or await gives up and throws.
        for (country in listOf("KR", "US", "FR")) await<Any> { done ->
            NXPCommunity.fetchCommunityInfo(countryCode = country, map = null) { response, error ->
                println("community for $country: ${response?.let { "${it.communityId} ${it.userTitle} (${it.languageCode}), home ${it.communityHome?.communityHomeType}, regions ${it.regionChangeList?.map { r -> r.countryCodes }}, errorCode ${it.errorCode} ${it.errorText ?: ""}" } ?: error?.toJsonString()}")
                done()
            }
        }
        for (board in listOf(11L, 21L, 99L)) await<Any> { done ->
            NXPCommunity.fetchThreads(board) { response, error ->
                println("threads of board $board: ${response?.let { r -> "${r.boardTitle}, ${r.numberOfElements} of ${r.totalElements}: ${r.threads.map { "${it.threadId} [${it.headlineName}] ${it.title} by ${it.user?.nickname}" }}" } ?: error?.toJsonString()}")
                done()
            }
        }
        // Pages through the SDK's request layer: two pages of board 12, three threads each.
        for (pageNo in 1..2) await<Any> { done ->
            NXPNetworkManager.asyncRequest<NXPGetCommunityThreadsResponse>(
                NXPGetCommunityThreadsRequest(12L, pageSize = 3, paginationType = "PAGE", pageNo = pageNo)
            ) { response, error: NXPError? ->
                println("board 12 page $pageNo: ${response?.threads?.map { "${it.threadId} ${it.title}" } ?: error?.toJsonString()}")
                done()
            }
        }
    }

    /**
     * Hands block a done function that counts a one-shot latch down, then waits up to 10 seconds.
     * check throws IllegalStateException with "no answer" if done was never called in time.
     */
    private fun <T> await(block: (() -> Unit) -> Unit) {
        val latch = CountDownLatch(1)
        block { latch.countDown() }
        check(latch.await(10, TimeUnit.SECONDS)) { "no answer" }
    }
}
