package com.callalin.core_ktx.core.android

import com.callalin.core_ktx.localization.NXPStringResourceReader

/**
 * NXPApplicationConfig implements the manifest-backed nullable getters from meta-data. Every other
 * member must be supplied by each concrete config.
 */
interface NXPApplicationConfigInterface {

    fun getServiceKey(): String

    fun getClientId(): String

    fun getServiceId(): String

    // 패키지 별 서버 정보 리턴
    fun getServerURL(type: ServerType): String

    fun getBoaraApiKey(): String

    fun getBoaraSenderIdPrefix(): String

    fun getPushVersion(): Int

    /**
     * Nullable. NXPApplicationConfig reads it from manifest meta-data through getGameID(meta).
     */
    fun getGameId(): String?

    // Google
    fun getGoogleClientId(): String?

    fun getGoogleGameAppId(): String?

    fun getGoogleWebClientId(): String?

    fun getGoogleRedirectUrl(): String?

    /**
     * Index pattern key for Plex logging.
     */
    fun getPlexIndexPatternKey(): String

    /**
     * Store Default Type
     */
    fun getStoreType(): String?

    /**
     * store debug enabled
     */
    fun getStoreDebugEnabled(): Boolean

    /**
     * Notification Icon resource
     */
    fun getNotificationIconResource(): Int

    /**
     * Notification color
     */
    fun getNotificationColor(): Int

    /**
     * Notification Group Summary
     */
    fun getNotificationGroupSummary(): String?

    /**
     * Whether the WebView timer flow is enabled.
     */
    fun getWebViewTimerEnabled(): Boolean

    /* firebase 접속 */
    fun getFirebaseEnabled(): Boolean

    /* firebase CrashLytics */
    fun getCrashlyticsEnabled(): Boolean

    /**
     * Amazon Config
     */
    fun getAmazonApiKey(): String?

    fun getAmazonClientId(): String?

    fun getAmazonGameId(): String?

    /**
     * Nexon Event keys debug mode.
     */
    fun getNexonEventKeysDebugMode(): Boolean

    /**
     * Nexon Event aggregation 설정값
     */
    fun getAnalyticsServiceID(): String?

    fun getAnalyticsRegionHost(): String?

    /**
     * Support For Guest Config
     */
    fun getSupportSnsConnectWithGuest(): Boolean

    /**
     * Tag Default
     */
    fun getTag(): Any?

    /**
     * Company Name Get
     */
    fun getCompanyName(resourceReader: NXPStringResourceReader, defaultResId: Int): String?

    /**
     * NxLogManager 로그 필터 설정: 특정 파라미터를 삭제함.
     */
    fun getNxLogFieldFilterTypeExclude(): Array<String>?

    /**
     * NxLogManager 로그 필터 설정: 특정 파라미터 값을 해싱처리함.
     */
    fun getNxLogFieldFilterTypeHashing(): Array<String>?

    /**
     * NxLogManager 로그 필터 설정: 특정 파라미터 값을 마스킹 처리함.
     */
    fun getNxLogFieldFilterTypeMasking(): Array<String>?

    /**
     * Nexon Account Withdrawal Config.
     */
    fun getNexonAccountWithdrawalEnabled(): Boolean

    /**
     * GuestLogin 팝업 관련 설정값
     */
    fun getGuestLoginAlertEnabled(): Boolean

    /**
     * LoginHistory Button Right Align
     */
    fun getLoginHistoryButtonRightAlignEnabled(): Boolean

    /**
     * Logout Popup
     */
    fun getLogoutPopupEnabled(): Boolean

    /**
     * Line Login Channel ID
     */
    fun getLineLoginChannelId(): String?

    /**
     * Server environment. Live unless a config says otherwise.
     */
    fun getServerEnvironment(): ServerEnvironment = ServerEnvironment.Live

    enum class ServerEnvironment {
        Live,
        Pre,
        QA,
        Alpha
    }

    /**
     * 서버 종류.
     */
    enum class ServerType {
        // Keys passed to getServerURL. Each implementation maps a type to the server URL for its
        // package.
        Bolt,
        Push,
        Store,
        Page,
        WebShop,
        Community,
        Arena,
        NexonJapan,
        GameStamp,
        NexonCustomerCenter,
        BoaraServer,
        InSign,
        TrustedDevice,
        BatchNotice,
        Gtable,
        InfaceSdkApi
    }
}
