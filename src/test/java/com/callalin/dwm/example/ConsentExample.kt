/*
 * Walks one signed-in player through reading, agreeing to, declining and re-reading the
 * PUSH_MARKETING consent, then asks for four consent popups, printing each answer. A session is
 * set before any call. Its guid and the config's service id are passed to every NXPUserConsent
 * call. show blocks on a CompletableFuture per call, so each read starts only after the send
 * before it has answered.
 */
package com.callalin.dwm.example

import com.callalin.core_ktx.auth.NXPSession
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPUserConsentResponse
import com.callalin.core_ktx.operate.userconsent.NXPUserConsent
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A signed-in player's consent for placements: the app starts, the config points at the stand-in
 * server, and the game reads, sends and reads again, then asks for popups. Run it with
 * `mvn -q test -Dtest=ConsentExample`.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentExample {
    @Test
    fun consent() = StandInServer.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        // The session is set by hand rather than through sign-in. The next two lines rely on
        // getValidSession giving back a session with a guid, and each !! throws
        // NullPointerException if either is null.
        NXPSessionManager.setSession(NXPSession(userId = "800002", nptoken = "token-800002", guid = "guid-800002", type = 1))
        val gid = NXPApplicationConfigManager.getInstance().getServiceId()
        val guid = NXPSessionManager.getValidSession()!!.guid!!

        show("read PUSH_MARKETING") { NXPUserConsent.getUserConsent(gid, guid, "PUSH_MARKETING", it) }
        show("send agree") { NXPUserConsent.sendUserConsent(gid, guid, "PUSH_MARKETING", true, it) }
        show("read again") { NXPUserConsent.getUserConsent(gid, guid, "PUSH_MARKETING", it) }
        show("send decline") { NXPUserConsent.sendUserConsent(gid, guid, "PUSH_MARKETING", false, it) }
        show("read again") { NXPUserConsent.getUserConsent(gid, guid, "PUSH_MARKETING", it) }
        show("popup PUSH_MARKETING (ko_KR)") { NXPUserConsent.getConsentPopupInfo(gid, "PUSH_MARKETING", guid, "live", "ko_KR", it) }
        show("popup DATA_ANALYTICS (fr_FR)") { NXPUserConsent.getConsentPopupInfo(gid, "DATA_ANALYTICS", guid, null, "fr_FR", it) }
        show("popup UNKNOWN_PLACEMENT") { NXPUserConsent.getConsentPopupInfo(gid, "UNKNOWN_PLACEMENT", guid, "live", "ko_KR", it) }
        show("popup with an empty placement code") { NXPUserConsent.getConsentPopupInfo(gid, "", guid, "live", "ko_KR", it) }
    }

    /**
     * Turns a callback-style call into a blocking one. The callback completes the future with text
     * chosen by the response's runtime type. Any other response, null included, falls to the else
     * branch and prints the error's JSON.
     */
    private fun show(what: String, call: ((NXPResponse?, NXPError?) -> Unit) -> Unit) {
        val answer = CompletableFuture<String>()
        call { response, error ->
            answer.complete(when (response) {
                is NXPGetConsentPopupResponse -> "${response.placement_code} button_type ${response.button_type}: ${response.contents_info}"
                is NXPUserConsentResponse -> "${response.agreementStatus} agreedAt ${response.agreedAt}"
                else -> "error ${error?.toJsonString()}"
            })
        }
        // get waits at most 10 seconds and throws TimeoutException if the callback never ran. A
        // second complete on the same future would be ignored.
        println("$what: ${answer.get(10, TimeUnit.SECONDS)}")
    }
}
