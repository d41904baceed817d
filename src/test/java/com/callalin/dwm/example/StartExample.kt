package com.callalin.dwm.example

import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface.ServerType
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.android.NXPApplicationManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The host's part: Robolectric starts the app from src/main/AndroidManifest.xml, as Android does,
 * and this prints what the SDK reports. Run it with `mvn -q test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val config = NXPApplicationConfigManager.getInstance(true)
        println("application context: ${NXPApplicationManager.getApplicationContext()}")
        println("service id: ${config.getServiceId()}, client id: ${config.getClientId()}, game id: ${config.getGameId()}")
        println("community server: ${config.getServerURL(ServerType.Community)}")
        println("valid session: ${NXPSessionManager.getValidSession() ?: "none (not signed in)"}")
    }
}
