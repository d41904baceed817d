/*
 * Holds the process-wide application configuration behind one lazily created instance and answers
 * every config query by delegating to it. initialize picks the config stored in
 * NXPApplicationPreferences, or a default built from the given context interface when none is
 * stored. setApplicationConfig replaces the delegate at run time and saves or removes the stored
 * copy. Until one of these two has run, the delegate is null, getters return their fallback values
 * and getInstance(true) throws. NXPApplicationManager calls initialize during its onCreate, after
 * NXPApplicationPreferences is initialized, because initialize reads the stored config from it.
 */
package com.callalin.core_ktx.core.android

import com.callalin.core_ktx.core.utils.preference.NXPApplicationPreferences
import com.callalin.core_ktx.localization.NXPStringResourceReader

class NXPApplicationConfigManager private constructor(): NXPApplicationConfigInterface {

    /**
     * Null only before the first initialize or setApplicationConfig call; both assign a non-null
     * config, so once set it never returns to null.
     */
    private var applicationConfigInterface: NXPApplicationConfigInterface? = null

    fun initialize(contextInterface: NXPContextInterface) {
        val applicationConfig = NXPApplicationPreferences.getApplicationConfig()
        // A config saved by an earlier setApplicationConfig call takes precedence over the
        // default, so a runtime override is restored on a later start as long as the preferences
        // still hold it.
        applicationConfigInterface = if (applicationConfig != null) {
            applicationConfig
        } else {
            NXPDefaultApplicationConfig(contextInterface)
        }
    }

    /**
     * NXPApplicationPreferences에 ApplicationConfig를 설정하고 저장한다.
     */
    fun setApplicationConfig(appConfig: NXPApplicationConfigInterface?) {
        // The null branch builds its default from NXPApplicationManager, not from the context
        // interface given to initialize, and drops the stored config so the next initialize also
        // falls back to the default.
        if (appConfig == null) {
            // appConfig이 null인 경우 기본 설정을 가진 default applicationConfig 설정
            applicationConfigInterface = NXPDefaultApplicationConfig(NXPApplicationManager)
            // NXPApplicationPreferences의 데이터 초기화
            NXPApplicationPreferences.removeApplicationConfig()
        } else {
            applicationConfigInterface = appConfig
            // Saving here is what lets initialize restore this same config on a later start.
            NXPApplicationPreferences.setApplicationConfig(appConfig)
        }
    }

    /**
     * Getters forward to the delegate and, while it is null, return a fallback: an empty string
     * for text values, false for flags and 0 for the notification values; the exceptions are noted
     * where they occur.
     */
    override fun getClientId(): String = applicationConfigInterface?.getClientId() ?: ""

    override fun getGameId(): String = applicationConfigInterface?.getGameId() ?: ""

    override fun getServiceId(): String = applicationConfigInterface?.getServiceId() ?: ""

    override fun getServiceKey(): String = applicationConfigInterface?.getServiceKey() ?: ""

    override fun getCompanyName(
        resourceReader: NXPStringResourceReader,
        defaultResId: Int
    ): String {
        return applicationConfigInterface?.getCompanyName(resourceReader, defaultResId)
            ?: ""
    }

    override fun getStoreType(): String = applicationConfigInterface?.getStoreType() ?: ""

    override fun getGoogleClientId(): String = applicationConfigInterface?.getGoogleClientId() ?: ""

    override fun getGoogleWebClientId(): String = applicationConfigInterface?.getGoogleWebClientId() ?: ""

    override fun getGoogleRedirectUrl(): String = applicationConfigInterface?.getGoogleRedirectUrl() ?: ""

    override fun getGoogleGameAppId(): String = applicationConfigInterface?.getGoogleGameAppId() ?: ""

    override fun getAmazonClientId(): String = applicationConfigInterface?.getAmazonClientId() ?: ""

    override fun getAmazonApiKey(): String = applicationConfigInterface?.getAmazonApiKey() ?: ""

    override fun getAmazonGameId(): String = applicationConfigInterface?.getAmazonGameId() ?: ""

    override fun getLineLoginChannelId(): String = applicationConfigInterface?.getLineLoginChannelId() ?: ""

    override fun getAnalyticsServiceID(): String = applicationConfigInterface?.getAnalyticsServiceID() ?: ""

    override fun getAnalyticsRegionHost(): String = applicationConfigInterface?.getAnalyticsRegionHost() ?: ""

    override fun getServerURL(type: NXPApplicationConfigInterface.ServerType): String =
        applicationConfigInterface?.getServerURL(type) ?: ""

    /**
     * Unlike the other numeric values, the push version falls back to 2, not 0.
     */
    override fun getPushVersion(): Int = applicationConfigInterface?.getPushVersion() ?: 2

    override fun getBoaraSenderIdPrefix(): String = applicationConfigInterface?.getBoaraSenderIdPrefix() ?: ""

    override fun getBoaraApiKey(): String = applicationConfigInterface?.getBoaraApiKey() ?: ""

    override fun getFirebaseEnabled(): Boolean = applicationConfigInterface?.getFirebaseEnabled() ?: false

    override fun getNexonEventKeysDebugMode(): Boolean = applicationConfigInterface?.getNexonEventKeysDebugMode() ?: false

    override fun getNexonAccountWithdrawalEnabled(): Boolean = applicationConfigInterface?.getNexonAccountWithdrawalEnabled() ?: false

    override fun getSupportSnsConnectWithGuest(): Boolean = applicationConfigInterface?.getSupportSnsConnectWithGuest() ?: false

    override fun getLogoutPopupEnabled(): Boolean = applicationConfigInterface?.getLogoutPopupEnabled() ?: false

    override fun getGuestLoginAlertEnabled(): Boolean = applicationConfigInterface?.getGuestLoginAlertEnabled() ?: false

    override fun getWebViewTimerEnabled(): Boolean = applicationConfigInterface?.getWebViewTimerEnabled() ?: false

    override fun getLoginHistoryButtonRightAlignEnabled(): Boolean = applicationConfigInterface?.getLoginHistoryButtonRightAlignEnabled() ?: false

    override fun getCrashlyticsEnabled(): Boolean = applicationConfigInterface?.getCrashlyticsEnabled() ?: false

    // plex Index_Pattern_Key 정보, 설정이 없으면 "live"
    override fun getPlexIndexPatternKey(): String = applicationConfigInterface?.getPlexIndexPatternKey() ?: "live"

    override fun getNotificationColor(): Int = applicationConfigInterface?.getNotificationColor() ?: 0

    override fun getNotificationIconResource(): Int = applicationConfigInterface?.getNotificationIconResource() ?: 0

    override fun getNotificationGroupSummary(): String = applicationConfigInterface?.getNotificationGroupSummary() ?: ""

    /**
     * The tag and the three log field filter arrays have no fallback and return null while no
     * config is set.
     */
    override fun getTag(): Any? = applicationConfigInterface?.getTag()

    override fun getNxLogFieldFilterTypeMasking(): Array<String>? = applicationConfigInterface?.getNxLogFieldFilterTypeMasking()

    override fun getNxLogFieldFilterTypeHashing(): Array<String>? = applicationConfigInterface?.getNxLogFieldFilterTypeHashing()

    override fun getNxLogFieldFilterTypeExclude(): Array<String>? = applicationConfigInterface?.getNxLogFieldFilterTypeExclude()

    override fun getStoreDebugEnabled(): Boolean = applicationConfigInterface?.getStoreDebugEnabled() ?: false

    /**
     * Without a config the environment reads as Live, in line with the "live" fallback for the
     * index pattern key above.
     */
    override fun getServerEnvironment(): NXPApplicationConfigInterface.ServerEnvironment =
        applicationConfigInterface?.getServerEnvironment() ?: NXPApplicationConfigInterface.ServerEnvironment.Live

    companion object {
        /**
         * lazy in its default mode is synchronized, so concurrent first calls still get one
         * instance; with the private constructor this is the only place an instance is created.
         */
        private val sharedInstance: NXPApplicationConfigManager by lazy {
            NXPApplicationConfigManager()
        }

        @JvmStatic
        fun getInstance(): NXPApplicationConfigManager = sharedInstance

        /**
         * 클라이언트는 objectName이 com.callalin.core.android.NXPToyApplication 또는 com.callalin.core.android.NXPToyMultidexApplication 여야 한다.
         *
         * @param validate Application의 objectName이 명시적으로 `com.callalin.core.android.NXPToyApplication` 또는
         *                 `com.callalin.core.android.NXPToyMultidexApplication`을 사용하지 않으면 IllegalArgument Exception이 나도록 한다.
         * @throws IllegalArgumentException 클라이언트가 AndroidManifest에서 objectName을 `com.callalin.core.android.NXPToyApplication` 또는
         *                                  `com.callalin.core.android.NXPToyMultidexApplication`을 사용하지 않음.
         */
        @JvmStatic
        fun getInstance(validate: Boolean): NXPApplicationConfigManager {
            val applicationConfigManager = getInstance()
            // The delegate is null here only if neither initialize nor setApplicationConfig has
            // run; initialize is reached through NXPApplicationManager.onCreate, so calling with
            // validate true before that point throws.
            if (validate && applicationConfigManager.applicationConfigInterface == null) {
                throw IllegalArgumentException(
                    "Check the Application's name in AndroidManifest.xml. " +
                    "Set the android:name=\"com.callalin.core.android.NXPToyApplication\" or android:name=\"com.callalin.core.android.NXPToyMultidexApplication\" under the application tag."
                )
            }
            return applicationConfigManager
        }
    }
}
