/*
 * Receives the Application's attach and create events and keeps weak references to the Application
 * and its base context, which it serves as the shared NXPContextInterface. onAttachBaseContext
 * stores the base context, sets up logcat logging and preloads classes. onCreate then stores the
 * Application, initializes the preference, config and session singletons, and only afterwards runs
 * the registered lifecycle callbacks, so they see initialized state.
 */
package com.callalin.core_ktx.core.android

import android.app.Application
import android.content.Context
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.preference.NXPApplicationPreferences
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController
import java.lang.ref.WeakReference

object NXPApplicationManager: NXPContextInterface {
    private var weakApplication: WeakReference<Application>? = null
    private var weakBaseContext: WeakReference<Context>? = null

    private fun initialize(application: Application) {
        val applicationContext = application.applicationContext
        // Preferences come first because NXPApplicationConfigManager.initialize reads the stored
        // config from them.
        NXPApplicationPreferences.initialize(applicationContext)
        NXPApplicationConfigManager.getInstance().initialize(this)
        NXPCommonPreferenceController.initialize(applicationContext)
        NXPSessionManager.initialize(applicationContext)
    }

    private fun loadClasses() {
        val classes = listOf(
            "kr.co.callalin.npaccount.stats.NXLog",
            "kr.co.callalin.npaccount.eventkeys.NXPEventKeys",
            NXPActivityLifecycleCallbackManager::class.java.name,
            NXPProcessLifecycleCallbackManager::class.java.name,
            "com.callalin.platform.nxads.NXAdsWrapper",
            "kr.co.callalin.npaccount.security.NXPNgsm",
            "com.callalin.platform.store.billing.OutOfAppPurchasesProcessor",
            "com.callalin.core_ktx.operate.userconsent.NXPUserConsent"
        )
        // Class.forName loads and statically initializes each named class; a class that cannot be
        // found only logs the failure, so absent optional modules do not stop startup.
        for (className in classes) {
            try {
                Class.forName(className)
            } catch (exception: Exception) {
                ToyLog.d("Fail to loadClasses. className:$className, exceptionMessage:${exception.message}")
            }
        }
    }

    val application: Application? get() = weakApplication?.get()
    override fun getApplicationContext(): Context? {
        return application?.applicationContext
    }

    override fun getBaseContext(): Context? {
        return weakBaseContext?.get()
    }

    fun onCreate(application: Application) {
        ToyLog.d("application onCreate()")
        // Weak references leave the Application collectable; the reference is replaced only when a
        // different instance arrives, and application may read null once it is gone.
        if (weakApplication?.get() != application) {
            weakApplication?.clear()
            weakApplication = WeakReference(application)
        }
        initialize(application)
        NXPApplicationLifeCycleManager.onCreateApplication(application)
    }

    @JvmOverloads
    fun onAttachBaseContext(application: Application, base: Context? = null) {
        ToyLog.d("onAttachBaseContext(). baseContext: $base")
        // A null base keeps whatever base context was stored before.
        base?.let {
            weakBaseContext = WeakReference(it)
        }
        ToyLog.setupLogcatLogger(application.packageManager)
        loadClasses()
    }
}
