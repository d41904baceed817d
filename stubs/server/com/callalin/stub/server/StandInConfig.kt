package com.callalin.stub.server

import android.content.Context
import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.android.NXPApplicationManager
import com.callalin.core_ktx.core.android.NXPContextInterface
import com.callalin.core_ktx.core.android.NXPDefaultApplicationConfig

/**
 * The app's default config, with every server URL pointing at the stand-in server (test scope).
 * Set it with NXPApplicationConfigManager.getInstance().setApplicationConfig(StandInConfig(url)).
 * It keeps the application context it was made with, so it stays readable while a test run starts
 * the next application.
 */
class StandInConfig(private val serverUrl: String, context: Context = NXPApplicationManager.getApplicationContext()!!) :
    NXPApplicationConfigInterface by NXPDefaultApplicationConfig(object : NXPContextInterface {
        override fun getApplicationContext() = context
        override fun getBaseContext() = context
    }) {
    override fun getServerURL(type: NXPApplicationConfigInterface.ServerType): String = serverUrl
}
