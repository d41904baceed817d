/*
 * Runs NXPNetworkManager against a local StandInServer and checks how each request ends: a
 * response, an error, or a cached object. asyncRequest reports through a callback, which the tests
 * turn into a blocking wait with CompletableFuture. execute returns a (response, error) pair
 * directly. Every test hands the server's URL to the NXPApplicationConfigManager singleton before
 * it sends anything. @After closes the server and calls endAppProcess, because the config and the
 * NXPMemoryCacheable.memoryCachedResults map are shared state that would otherwise carry over
 * between tests.
 */
package com.callalin.core_ktx.core.networking

import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPMemoryCacheable
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.community.request.NXPGetCommunityRequest
import com.callalin.core_ktx.core.networking.rpcs.community.request.NXPGetCommunityThreadsRequest
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityResponse
import com.callalin.core_ktx.core.networking.rpcs.community.response.NXPGetCommunityThreadsResponse
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import com.callalin.dwm.brokenOffAnswer
import com.callalin.dwm.endAppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NXPNetworkManagerTest {
    /**
     * start reassigns this before every test, and errorsCarryTheServersCodeOrTheFailure closes it
     * partway through.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start()
        // The config can only be set after start, because the server's URL is not known before
        // then.
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
    }

    @After
    fun stop() {
        server.close()
        endAppProcess()
    }

    @Test
    fun requestRunsAgainstTheServer() {
        // The future hands the callback's response to the test thread, and the 10-second timeout
        // on get fails the test instead of hanging if the callback never runs.
        val page = CompletableFuture<NXPGetCommunityThreadsResponse?>()
        NXPNetworkManager.asyncRequest<NXPGetCommunityThreadsResponse>(
            NXPGetCommunityThreadsRequest(12L, pageSize = 3, paginationType = "PAGE", pageNo = 2)
        ) { response, _ -> page.complete(response) }
        // With pageSize 3 and pageNo 2, the expected page holds just two threads, 6002 then 6001,
        // so the paging values must reach the server intact.
        assertEquals(listOf(6002L, 6001L), page.get(10, TimeUnit.SECONDS)!!.threads.map { it.threadId })

        // Query values reach the server whole, reserved characters included.
        val (found, _) = NXPNetworkManager.execute<NXPGetCommunityThreadsResponse>(NXPGetCommunityThreadsRequest(22L, keywords = "Q&A"))
        // If the & were not encoded, the server would see keywords=Q and a stray A parameter, and
        // no title would match.
        assertEquals(listOf("Q&A with the developers"), found!!.threads.map { it.title })
    }

    @Test
    fun errorsCarryTheServersCodeOrTheFailure() {
        // HTTP 200 with a body errorCode: the server's own code and text.
        val (response, notServiced) = NXPNetworkManager.execute<NXPGetCommunityResponse>(NXPGetCommunityRequest("NDg1MaY5dDUz", "FR"))
        // The response slot is null beside the error, even though the HTTP status was 200.
        assertNull(response)
        assertEquals(2001 to "Not serviced", notServiced!!.errorCode to notServiced.errorText)

        // A community error status: the body read as the error.
        assertEquals(404, NXPNetworkManager.execute<NXPGetCommunityThreadsResponse>(NXPGetCommunityThreadsRequest(99L)).second!!.errorCode)

        // Any other request falls back to the status table.
        assertEquals(NXPErrorCode.UNKNOWN_ERROR.code, NXPNetworkManager.execute<NXPGetCommunityResponse>(Plain(server.url)).second!!.errorCode)

        // No server: a connection error.
        server.close()
        // Plain still carries the closed server's URL, so this request fails while connecting
        // rather than being mapped from a status.
        assertEquals(NXPErrorCode.NETWORK_CONNECTION_LOST.code, NXPNetworkManager.execute<NXPGetCommunityResponse>(Plain(server.url)).second!!.errorCode)
    }

    @Test
    fun onlySuccessIsCachedAndACachedAnswerSkipsTheServer() {
        // Board 99 answers with an error, and the empty "board 99" entry on the next line shows
        // that setCache was not called for a failure.
        assertNotNull(NXPNetworkManager.execute<NXPGetCommunityThreadsResponse>(CachedThreads(99L)).second)
        assertNull(NXPMemoryCacheable.memoryCachedResults["board 99"])

        val (first, _) = NXPNetworkManager.execute<NXPGetCommunityThreadsResponse>(CachedThreads(11L))
        // Once the server is closed, the second call can only succeed through getCachedResponse,
        // and assertSame shows the very object stored by setCache comes back.
        server.close()
        val (again, error) = NXPNetworkManager.execute<NXPGetCommunityThreadsResponse>(CachedThreads(11L))
        assertSame(first, again)
        assertNull(error)
    }

    @Test
    fun unreadableAnswersGiveErrors() = StandInServer().apply {
        // The one capture group in the pattern becomes path[0], so boards 1, 2 and 3 each choose
        // one kind of unreadable answer.
        route("GET", "/api/v1/board/(\\d)/threads") {
            when (it.path[0]) {
                "1" -> StandInServer.Reply(200, "not json".toByteArray())
                "2" -> brokenOffAnswer()
                else -> StandInServer.Reply(502, "<html>Bad gateway</html>".toByteArray())
            }
        }
    }.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        // A 200 with a non-JSON body gives PARSE_ERR1, the brokenOffAnswer reply gives
        // UNKNOWN_ERROR, and a 502 with an HTML body gives INVALID_ARGS.
        assertEquals(NXPErrorCode.PARSE_ERR1.code, async(NXPGetCommunityThreadsRequest(1L))!!.errorCode)
        assertEquals(NXPErrorCode.UNKNOWN_ERROR.code, async(NXPGetCommunityThreadsRequest(2L))!!.errorCode)
        assertEquals(NXPErrorCode.INVALID_ARGS.code, async(NXPGetCommunityThreadsRequest(3L))!!.errorCode)
    }

    /**
     * Sends the request through asyncRequest, discards the response and returns only the error,
     * waiting at most 10 seconds for the callback.
     */
    private fun async(request: NXPRequest): NXPError? {
        val error = CompletableFuture<NXPError?>()
        NXPNetworkManager.asyncRequest<NXPGetCommunityThreadsResponse>(request) { _, e -> error.complete(e) }
        return error.get(10, TimeUnit.SECONDS)
    }

    /** A request outside the community and inface families, to a path the server does not know. */
    private class Plain(override val baseUrl: String) : NXPRequest {
        override val path = "/unknown"
        override val pathVariable: List<Pair<String, String>>? = null
        override val headers: MutableMap<String, Any>? = null
        override val additionalHeaders: MutableMap<String, Any>? = null
        override val requestValues: Map<String, Any?>? = null
        override val httpMethod = NXPHttpMethod.GET
    }

    /** A board's threads kept in the shared memory cache. */
    private class CachedThreads(boardId: Long) : NXPRequest by NXPGetCommunityThreadsRequest(boardId), NXPMemoryCacheable {
        /**
         * The key comes from the board id, so CachedThreads(11L) always uses "board 11" and two
         * instances for the same board share one map entry.
         */
        private val key = "board $boardId"
        /**
         * An absent key gives null here, which is the state the first request for board 11 starts
         * from.
         */
        override fun getCachedResponse() = NXPMemoryCacheable.memoryCachedResults[key] as NXPResponse?
        override fun setCache(response: NXPResponse) {
            NXPMemoryCacheable.memoryCachedResults[key] = response
        }
    }
}
