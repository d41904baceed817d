/*
 * Drives the community API against the server StandInServer starts, after pointing the config
 * manager's server URLs at it. Each callback completes a CompletableFuture that the test waits on
 * for up to 10 seconds, so a callback that never fires fails with a timeout instead of hanging.
 */
package com.callalin.core_ktx.community

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityResponse
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import com.callalin.dwm.brokenOffAnswer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NXPCommunityTest {
    @Test
    fun gameFetchesCommunityAndThreads() = StandInServer.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))

        val info = CompletableFuture<Pair<NXPGetCommunityResponse?, NXPError?>>()
        // The response and the error travel together as one pair, destructured on the next line; a
        // success leaves the error null.
        NXPCommunity.fetchCommunityInfo(countryCode = "KR", map = null) { response, error -> info.complete(response to error) }
        val (community, infoError) = info.get(10, TimeUnit.SECONDS)
        assertNull(infoError)
        assertEquals(1001L, community!!.communityId)
        assertEquals(listOf(5007L, 5006L, 5005L, 5004L), community.communityHome!!.place1.threads.map { it.threadId })
        assertEquals(listOf(1002L, 1003L), community.regionChangeList!!.map { it.communityId })

        // Board 21 answers with its title and six threads. The unknown board 99 gives a null
        // response and an error with code 404.
        assertEquals("Notices" to 6, threads(21L).first!!.let { it.boardTitle to it.threads.size })
        val (missing, error) = threads(99L)
        assertNull(missing)
        assertEquals(404, error!!.errorCode)
    }

    @Test
    fun answerThatBreaksOffStillReachesTheCallback() = StandInServer().apply {
        // Only this board's threads route is replaced, by brokenOffAnswer(). The test then expects
        // the callback to get a null response and a non-null error.
        route("GET", "/api/v1/board/7/threads") { brokenOffAnswer() }
    }.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        val (threads, error) = threads(7L)
        assertNull(threads)
        assertNotNull(error)
    }

    private fun threads(boardId: Long): Pair<NXPGetCommunityThreadsResponse?, NXPError?> {
        val result = CompletableFuture<Pair<NXPGetCommunityThreadsResponse?, NXPError?>>()
        NXPCommunity.fetchThreads(boardId) { response, error -> result.complete(response to error) }
        return result.get(10, TimeUnit.SECONDS)
    }
}
