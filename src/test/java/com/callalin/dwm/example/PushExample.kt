package com.callalin.dwm.example

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.push.NXPPush
import com.callalin.core_ktx.service.NXPService
import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.stub.server.GtableService
import com.callalin.stub.server.PushService
import com.callalin.stub.server.StandInConfig
import com.callalin.stub.server.StandInServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A game registers push tokens and fetches its game table: the app starts, the config points at the
 * stand-in server, two tokens are registered and the first again, then the gtable is fetched for the
 * configured service and for one the stand-in lacks. Run it with `mvn -q test -Dtest=PushExample`.
 */
@RunWith(RobolectricTestRunner::class)
class PushExample {
    @Test
    fun push() = StandInServer.start().use { server ->
        val context = RuntimeEnvironment.getApplication()
        NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(server.url))
        for (token in listOf("fcm-token-A", "fcm-token-B", "fcm-token-A")) {
            val answer = CompletableFuture<String>()
            NXPPush.registerPush(context, token, "1.0.1") { response, error -> answer.complete(response?.toJsonString() ?: "error ${error?.toJsonString()}") }
            println("register $token: ${answer.get(10, TimeUnit.SECONDS)}")
        }
        server.service<PushService>().registrations.forEach { (key, held) -> println("stand-in holds $key: ${held.pushToken} -> ${held.npToken}, sent ${held.sent}") }

        val own = CompletableFuture<String>()
        NXPService.fetchGtable { own.complete(it?.toJsonString() ?: "null") }
        println("gtable of ${NXPApplicationConfigManager.getInstance().getServiceId()}: ${own.get(10, TimeUnit.SECONDS)}")

        // A service the stand-in lacks: the error comes back and the table fetched above is kept.
        server.close()
        StandInServer().apply { GtableService(this) }.start().use { other ->
            NXPApplicationConfigManager.getInstance().setApplicationConfig(object : NXPApplicationConfigInterface by StandInConfig(other.url) {
                override fun getServiceId() = "9999"
            })
            val missing = CompletableFuture<String>()
            NXPService.fetchGtable { missing.complete(it?.toJsonString() ?: "null") }
            println("gtable of 9999: ${missing.get(10, TimeUnit.SECONDS)}; kept: ${NXPService.gtable?.toJsonString()}")
        }
    }
}
