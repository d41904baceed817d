/*
 * Calls the NXPUserConsent reads and writes against StandInServer and checks what their callbacks
 * receive. signIn points the config at the server and sets a session with a guid before any call.
 * answer turns each callback into a blocking result, and status and error narrow that result to an
 * agreement status or an error. @After calls endAppProcess.
 */
package com.callalin.core_ktx.operate.userconsent

import com.callalin.core_ktx.auth.NXPSession
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.NXPInfaceErrorCode
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPUserConsentResponse
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import com.callalin.dwm.brokenOffAnswer
import com.callalin.dwm.endAppProcess
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NXPUserConsentTest {
    @After
    fun endProcess() = endAppProcess()

    private val gid = "2003"
    private val guid = "guid-1"

    @Test
    fun gameReadsSendsAndShowsConsent() = StandInServer.start().use { server ->
        signIn(server.url)
        // Before any consent has been sent, the status is Unknown.
        assertEquals(NXPUserConsentAgreementStatus.Unknown, status { NXPUserConsent.getUserConsent(gid, guid, "PUSH_MARKETING", it) })
        assertEquals(NXPUserConsentAgreementStatus.Agree, status { NXPUserConsent.sendUserConsent(gid, guid, "PUSH_MARKETING", true, it) })
        val (agreed, _) = answer { NXPUserConsent.getUserConsent(gid, guid, "PUSH_MARKETING", it) }
        assertEquals(NXPUserConsentAgreementStatus.Agree, (agreed as NXPUserConsentResponse).agreementStatus)
        assertNotNull(agreed.agreedAt)
        // Sending false gives None rather than returning to Unknown.
        assertEquals(NXPUserConsentAgreementStatus.None, status { NXPUserConsent.sendUserConsent(gid, guid, "PUSH_MARKETING", false, it) })

        val (popup, _) = answer { NXPUserConsent.getConsentPopupInfo(gid, "PUSH_MARKETING", guid, "live", "ko_KR", it) }
        // With "ko_KR" the popup's confirm button text comes back in Korean.
        assertEquals("동의", (popup as NXPGetConsentPopupResponse).contents_info!!.confirm_button_name)
    }

    @Test
    fun errorsReachTheListener() = StandInServer.start().use { server ->
        signIn(server.url)
        // The gateway's form: any status but 401 is "not reached", with the status in the detail.
        val unknown = error { NXPUserConsent.getConsentPopupInfo(gid, "NO_SUCH_PLACEMENT", guid, null, "en_US", it) }
        assertEquals(NXPInfaceErrorCode.InfaceGatewayNotReached.code, unknown.errorCode)
        // The status the gateway returned is kept at the end of errorDetail, here "(404)".
        assertEquals(true, unknown.errorDetail!!.endsWith("(404)"))
        // sdk-api's own error, as sent.
        assertEquals(400, error { NXPUserConsent.getConsentPopupInfo(gid, "", guid, null, "en_US", it) }.errorCode)
        // No user token.
        NXPSessionManager.setSession(null)
        // Clearing the session makes the call fail with Unauthorized instead of reaching the
        // server.
        assertEquals(NXPInfaceErrorCode.Unauthorized.code, error { NXPUserConsent.getUserConsent(gid, guid, "PUSH_MARKETING", it) }.errorCode)
    }

    @Test
    fun unreadableAnswersGiveErrors() = StandInServer().apply {
        route("GET", "/v1/consent") { StandInServer.Reply(200, "not a consent") }
        route("POST", "/v1/consent") { brokenOffAnswer() }
        // An empty body with the service header "sdk-api", so there is no error body to read.
        route("GET", "/v1/consent/popup") { StandInServer.Reply(500, ByteArray(0), mapOf("service" to "sdk-api")) }
    }.start().use { server ->
        signIn(server.url)
        // A body that is not JSON gives PARSE_ERR1 on the read, and the brokenOffAnswer reply
        // gives the same code on the send.
        assertEquals(NXPErrorCode.PARSE_ERR1.code, error { NXPUserConsent.getUserConsent(gid, guid, "PUSH_MARKETING", it) }.errorCode)
        assertEquals(NXPErrorCode.PARSE_ERR1.code, error { NXPUserConsent.sendUserConsent(gid, guid, "PUSH_MARKETING", true, it) }.errorCode)
        // An empty sdk-api error body: the fallback error.
        assertEquals(NXPErrorCode.INVALID_ARGS.code, error { NXPUserConsent.getConsentPopupInfo(gid, "PUSH_MARKETING", guid, null, "en_US", it) }.errorCode)
    }

    /**
     * The config goes first so that the session is set against this server's URL.
     */
    private fun signIn(url: String) {
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(url))
        NXPSessionManager.setSession(NXPSession(userId = "1", nptoken = "token-1", guid = guid))
    }

    /**
     * Blocks for at most 10 seconds until the callback hands over both slots.
     */
    private fun answer(call: ((NXPResponse?, NXPError?) -> Unit) -> Unit): Pair<NXPResponse?, NXPError?> {
        val result = CompletableFuture<Pair<NXPResponse?, NXPError?>>()
        call { response, error -> result.complete(response to error) }
        return result.get(10, TimeUnit.SECONDS)
    }

    private fun status(call: ((NXPResponse?, NXPError?) -> Unit) -> Unit) =
        (answer(call).first as NXPUserConsentResponse).agreementStatus

    private fun error(call: ((NXPResponse?, NXPError?) -> Unit) -> Unit): NXPError {
        // Asserts that the response is null and returns the error, which must not be null.
        val (response, error) = answer(call)
        assertNull(response)
        return error!!
    }
}
