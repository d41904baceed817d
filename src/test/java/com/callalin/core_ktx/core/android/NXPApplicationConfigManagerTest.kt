/*
 * Checks how NXPApplicationConfigManager picks its config. By default it reads values from the
 * manifest, and a game's NXPApplicationConfig takes over once set. The tests also check which
 * config answers after the application's onCreate runs again. GameConfig answers every server type
 * with the test URL plus the type's lowercase name, so a URL shows which config answered.
 */
package com.callalin.core_ktx.core.android

import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface.ServerType
import com.callalin.core_ktx.localization.NXPStringResourceReader
import org.junit.Assert.assertEquals
import com.callalin.dwm.endAppProcess
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NXPApplicationConfigManagerTest {
    /** A game's own config: its server URLs point elsewhere, the rest comes from the manifest. */
    class GameConfig(contextInterface: NXPContextInterface, private val serverUrl: String) :
        NXPApplicationConfig(contextInterface) {
        override fun getServiceKey() = "9001.Y2xpZW50.game"
        override fun getClientId() = "Y2xpZW50"
        override fun getServiceId() = "9001"
        override fun getServerURL(type: ServerType) = "$serverUrl/${type.name.lowercase()}"
        override fun getBoaraApiKey() = ""
        override fun getBoaraSenderIdPrefix() = ""
        override fun getPushVersion() = 2
        override fun getPlexIndexPatternKey() = "live"
        override fun getStoreType(): String? = null
        override fun getStoreDebugEnabled() = false
        override fun getNotificationIconResource() = 0
        override fun getNotificationColor() = 0
        override fun getNotificationGroupSummary(): String? = null
        override fun getWebViewTimerEnabled() = false
        override fun getFirebaseEnabled() = false
        override fun getCrashlyticsEnabled() = false
        override fun getTag(): Any? = null
        override fun getCompanyName(resourceReader: NXPStringResourceReader, defaultResId: Int): String? = null
        override fun getNexonAccountWithdrawalEnabled() = false
        override fun getGuestLoginAlertEnabled() = false
        override fun getLoginHistoryButtonRightAlignEnabled() = false
        override fun getLogoutPopupEnabled() = false
        override fun getLineLoginChannelId(): String? = null
    }

    private val manager = NXPApplicationConfigManager.getInstance(true)

    /**
     * Runs onCreate again on the existing application object, which is how the tests see what
     * survives a start.
     */
    private fun restart() = RuntimeEnvironment.getApplication().onCreate()

    @After
    fun endProcess() = endAppProcess()

    @Test
    fun defaultConfigReadsTheManifestAndACustomOneTakesOverAtOnce() {
        assertEquals(1, manager.getPushVersion())
        assertEquals("https://gtable.example", manager.getServerURL(ServerType.Gtable))
        assertEquals("https://public-api.example/sdk-api", manager.getServerURL(ServerType.InfaceSdkApi))

        // The very next read already sees the game's values, with no restart in between.
        manager.setApplicationConfig(GameConfig(NXPApplicationManager, "http://127.0.0.1:8080"))
        assertEquals("9001", manager.getServiceId())
        assertEquals("http://127.0.0.1:8080/gtable", manager.getServerURL(ServerType.Gtable))
    }

    @Test
    fun savedConfigComesBackOnTheNextStartWithItsManifestValues() {
        manager.setApplicationConfig(GameConfig(NXPApplicationManager, "http://127.0.0.1:8080"))
        restart()
        // After onCreate runs again the game config still answers, as its URL pattern shows.
        assertEquals("http://127.0.0.1:8080/push", manager.getServerURL(ServerType.Push))
        // Read from meta-data through the restored config's context provider.
        assertEquals("toy", manager.getGameId())
    }

    @Test
    fun nullGoesBackToTheDefaultAndForgetsTheSavedConfig() {
        manager.setApplicationConfig(GameConfig(NXPApplicationManager, "http://127.0.0.1:8080"))
        // Null drops the game config. The next read gives the default Push URL, and after onCreate
        // runs again the default service id 2003 is back, so the game config is not restored.
        manager.setApplicationConfig(null)
        assertEquals("https://sdk-push.mp.vendor.example", manager.getServerURL(ServerType.Push))
        restart()
        assertEquals("2003", manager.getServiceId())
    }
}
