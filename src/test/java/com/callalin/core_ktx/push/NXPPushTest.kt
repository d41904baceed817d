/*
 * Checks push token registration through NXPPush.registerPush and the service's game table through
 * NXPService.fetchGtable, both against StandInServer. Each callback is turned into a blocking wait
 * of at most 10 seconds. The PushService held by the server records what each registration sent,
 * so the tests can compare it with NXPCommonPreferenceController. After a failed fetch,
 * NXPService.gtable must still hold the last table fetched successfully.
 */
package com.callalin.core_ktx.push

import com.callalin.core_ktx.auth.NXPSession
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.inface.gtable.response.NXPGtableResponse
import com.callalin.core_ktx.core.networking.rpcs.push.response.NXPTokenResponse
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController
import com.callalin.core_ktx.service.NXPService
import com.callalin.stub.server.PushService
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import com.callalin.dwm.endAppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Push token registration (NXPPush) and the game table (NXPService). */
@RunWith(RobolectricTestRunner::class)
class NXPPushTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun endProcess() = endAppProcess()

    @Test
    fun gameRegistersItsPushToken() = StandInServer.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        // npToken "token-7" is expected to arrive as the request's npToken field.
        NXPSessionManager.setSession(NXPSession(userId = "7", nptoken = "token-7"))
        val first = register("push-A").first!!.result.npToken

        // single() also asserts that exactly one registration was recorded.
        val sent = server.service<PushService>().registrations.values.single().sent
        assertEquals("2003", sent["svcID"])
        assertEquals("token-7", sent["npToken"])
        // country, loc and udid are expected to equal the values NXPCommonPreferenceController
        // holds for this device.
        assertEquals(NXPCommonPreferenceController.getCountry(), sent["country"])
        assertEquals(NXPCommonPreferenceController.getLocale(), sent["loc"])
        assertEquals(NXPCommonPreferenceController.getUuid(), sent["udid"])

        // The same device again keeps its npToken; another device gets its own.
        assertEquals(first, register("push-B").first!!.result.npToken)
        // Still a single registration: the same uuid replaces the earlier push token instead of
        // adding a second entry.
        assertEquals("push-B", server.service<PushService>().registrations.values.single().pushToken)
        NXPCommonPreferenceController.setUuid("another-device")
        // A new uuid counts as another device and gets a different npToken.
        assertNotEquals(first, register("push-A").first!!.result.npToken)
    }

    @Test
    fun gtableOfTheServiceIsFetchedAndKept() = StandInServer.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        val table = fetchGtable()
        assertEquals("2003", table!!.gtable!!["serviceId"])
        // The fetched object is kept as NXPService.gtable.
        assertSame(table, NXPService.gtable)
    }

    @Test
    fun errorsReachTheCallerAndKeepTheTable() = StandInServer.start().use { server ->
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        // An empty push token is answered with error code 4001.
        assertEquals(4001, register("").second!!.errorCode)

        val kept = fetchGtable()
        // Delegating to StandInConfig keeps the server URL while replacing only the service id
        // with one the server does not know.
        NXPApplicationConfigManager.getInstance().setApplicationConfig(object : NXPApplicationConfigInterface by StandInConfig(server.url) {
            override fun getServiceId() = "9999"
        })
        assertNull(fetchGtable())
        // The failed fetch returned null but left the earlier table in place.
        assertSame(kept, NXPService.gtable)
    }

    private fun register(token: String): Pair<NXPTokenResponse?, NXPError?> {
        val answer = CompletableFuture<Pair<NXPTokenResponse?, NXPError?>>()
        NXPPush.registerPush(context, token, "1.0.1") { response, error -> answer.complete(response to error) }
        return answer.get(10, TimeUnit.SECONDS)
    }

    private fun fetchGtable(): NXPGtableResponse? {
        val answer = CompletableFuture<NXPGtableResponse?>()
        NXPService.fetchGtable { answer.complete(it) }
        return answer.get(10, TimeUnit.SECONDS)
    }
}
