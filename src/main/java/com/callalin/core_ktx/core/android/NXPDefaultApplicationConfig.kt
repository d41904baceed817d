package com.callalin.core_ktx.core.android

import com.callalin.core_ktx.core.utils.clientID
import com.callalin.core_ktx.core.utils.guestLoginAlertEnabled
import com.callalin.core_ktx.core.utils.lineLoginChannelId
import com.callalin.core_ktx.core.utils.loginHistoryButtonRightAlignEnabled
import com.callalin.core_ktx.core.utils.logoutPopupEnabled
import com.callalin.core_ktx.core.utils.nexonAccountWithdrawalEnabled
import com.callalin.core_ktx.core.utils.notificationColor
import com.callalin.core_ktx.core.utils.notificationGroupSummary
import com.callalin.core_ktx.core.utils.notificationIconResource
import com.callalin.core_ktx.core.utils.plexIndexPatternKey
import com.callalin.core_ktx.core.utils.pushVersion
import com.callalin.core_ktx.core.utils.serviceID
import com.callalin.core_ktx.core.utils.serviceKey
import com.callalin.core_ktx.core.utils.storeType
import com.callalin.core_ktx.core.utils.webViewTimerEnabled
import com.callalin.core_ktx.core.utils.isCrashlyticsEnabled
import com.callalin.core_ktx.core.utils.isFirebaseEnabled
import com.callalin.core_ktx.localization.NXPStringResourceReader

/**
 * 이 클래스는 기본 애플리케이션 설정을 제공합니다.
 *
 * @param contextInterface 컨텍스트를 제공하기 위한 인터페이스.
 */
class NXPDefaultApplicationConfig(contextInterface: NXPContextInterface) : NXPApplicationConfig(contextInterface) {

    /**
     * Bolt 서버의 기본 URL
     */
    private val BOLT_SERVER_URL: String = "https://m-api.vendor.example"

    /**
     * Push 서버의 기본 URL
     */
    private val PUSH_SERVER_URL: String = "https://sdk-push.mp.vendor.example"

    /**
     * Store 서버의 기본 URL
     */
    private val STORE_SERVER_URL: String = "https://stamp.mp.vendor.example"

    /**
     * Page 서버의 기본 URL
     */
    private val PAGE_SERVER_URL: String = "https://m-page.vendor.example"

    /**
     * WebShop 서버의 기본 URL
     */
    private val WEBSHOP_SERVER_URL: String = "https://shop.mp.vendor.example"

    /**
     * Community 서버의 기본 URL
     */
    private val COMMUNITY_SERVER_URL: String = "https://forum.vendor.example"

    /**
     * Arena 서버의 기본 URL
     */
    private val ARENA_SERVER_URL: String = "https://one.vendor.example"

    /**
     * Japan 서버의 기본 URL
     */
    private val NEXON_JAPAN_SERVER_URL: String = "https://jp.vendor.example/toylogin"

    /**
     * Game Stamp 서버의 기본 URL
     */
    private val GAME_STAMP_SERVER_URL: String = "https://live-game-stamp.mp.vendor.example"

    /**
     * Customer Center 서버의 기본 URL
     */
    private val NEXON_CUSTOMER_CENTER_URL: String = "https://support.vendor.example"

    /**
     * Boara 서버의 기본 URL
     */
    private val BOARA_SERVER_URL: String = "https://public.api.vendor.example/boara"

    /**
     * InSign 서버의 기본 URL
     */
    private val INSIGN_SERVER_URL: String = "https://signin.vendor.example"

    /**
     * TrustedDevice 서버의 기본 URL
     */
    private val  TRUSTED_DEVICE_URL: String = "https://safetydevice.vendor.example"

    /**
     * BatchNotice base URL. None of the URLs in this class ends in a slash, and some already carry
     * a path segment, so callers joining a path must add the separator themselves.
     */
    private val  BATCH_NOTICE_URL: String = "https://toy-pages.vendor.example"

    /**
     * Gtable 서버의 기본 URL
     */
    private val GTABLE_URL: String = "https://gtable.example"

    /**
     * Inface SDK API 서버의 기본 URL
     */
    private val INFACE_SDK_API_SERVER_URL: String = "https://public-api.example/sdk-api"

    /**
     * Boara API 키
     */
    private val BOARA_API_KEY: String = "YOUR_BOARA_API_KEY"

    /**
     * Boara 센더 ID 접두사
     */
    private val BOARA_SENDER_ID_PREFIX: String = "commlive"

    /**
     * @return Boara API 키
     */
    override fun getBoaraApiKey(): String {
        // This key is a fixed value in this class. Unlike most IDs here, it is not read from meta.
        return BOARA_API_KEY
    }

    /**
     * @return Boara 센더 ID 접두사
     */
    override fun getBoaraSenderIdPrefix(): String {
        // The sender ID prefix is fixed in this class and does not vary by service.
        return BOARA_SENDER_ID_PREFIX
    }

    /**
     * @return 클라이언트 ID
     */
    override fun getClientId(): String {
        // Each meta-backed getter reads meta again on every call. Nothing is cached in this class.
        return meta.clientID
    }

    /**
     * 회사 이름을 반환합니다.
     *
     * @param resourceReader 문자열 리소스를 읽기 위한 인터페이스.
     * @param defaultResId 기본 회사 이름에 대한 리소스 ID.
     */
    override fun getCompanyName(resourceReader: NXPStringResourceReader, defaultResId: Int): String {
        // serviceId is compared as an exact string, so only these four IDs get the fixed name. Any
        // other ID, including a padded or numeric-looking variant, falls through to the resource
        // lookup.
        return if(getServiceId() == "2037" || getServiceId() == "2038" ||  getServiceId() == "2039" || getServiceId() == "2127") {
            "Sample Game Studio"
        } else {
            // defaultResId must be a valid string resource, because it is read on every call for
            // the remaining service IDs.
            resourceReader.getString(defaultResId)
        }
    }

    /**
     * @return Crashlytics가 활성화되어 있는지 여부
     */
    override fun getCrashlyticsEnabled(): Boolean {
        return meta.isCrashlyticsEnabled
    }

    /**
     * @return Firebase가 활성화되어 있는지 여부
     */
    override fun getFirebaseEnabled(): Boolean {
        return meta.isFirebaseEnabled
    }

    /**
     * @return 게스트 로그인 알림이 활성화되어 있는지 여부
     */
    override fun getGuestLoginAlertEnabled(): Boolean {
        return meta.guestLoginAlertEnabled
    }

    /**
     * @return LINE 로그인 채널 ID
     */
    override fun getLineLoginChannelId(): String {
        return meta.lineLoginChannelId
    }

    /**
     * @return 로그인 기록 버튼이 오른쪽 정렬되어 있는지 여부
     */
    override fun getLoginHistoryButtonRightAlignEnabled(): Boolean {
        return meta.loginHistoryButtonRightAlignEnabled
    }

    /**
     * @return 로그아웃 팝업이 활성화되어 있는지 여부
     */
    override fun getLogoutPopupEnabled(): Boolean {
        return meta.logoutPopupEnabled
    }

    /**
     * @return 계정 탈퇴 기능이 활성화되어 있는지 여부
     */
    override fun getNexonAccountWithdrawalEnabled(): Boolean {
        return meta.nexonAccountWithdrawalEnabled
    }

    /**
     * @return 알림 색상
     */
    override fun getNotificationColor(): Int {
        return meta.notificationColor
    }

    /**
     * @return 알림 그룹 요약
     */
    override fun getNotificationGroupSummary(): String {
        return meta.notificationGroupSummary
    }

    /**
     * @return 알림 아이콘 리소스 ID
     */
    override fun getNotificationIconResource(): Int {
        return meta.notificationIconResource
    }


    /**
     * @return plex indexpattern key
     */
    override fun getPlexIndexPatternKey(): String {
        return meta.plexIndexPatternKey
    }

    /**
     * @return 푸시 버전
     */
    override fun getPushVersion(): Int {
        return meta.pushVersion
    }

    /**
     * 지정된 서버 타입에 대한 URL을 반환합니다.
     *
     * @param type 서버 타입.
     * @return 서버 URL.
     */
    override fun getServerURL(type: NXPApplicationConfigInterface.ServerType): String {
        // This `when` has no `else` branch, so adding a ServerType value without mapping it here
        // stops compilation instead of returning a wrong URL.
        return when (type) {
            NXPApplicationConfigInterface.ServerType.Bolt -> BOLT_SERVER_URL
            NXPApplicationConfigInterface.ServerType.Push -> PUSH_SERVER_URL
            NXPApplicationConfigInterface.ServerType.Store -> STORE_SERVER_URL
            NXPApplicationConfigInterface.ServerType.Page -> PAGE_SERVER_URL
            NXPApplicationConfigInterface.ServerType.WebShop -> WEBSHOP_SERVER_URL
            NXPApplicationConfigInterface.ServerType.Community -> COMMUNITY_SERVER_URL
            NXPApplicationConfigInterface.ServerType.Arena -> ARENA_SERVER_URL
            NXPApplicationConfigInterface.ServerType.NexonJapan -> NEXON_JAPAN_SERVER_URL
            NXPApplicationConfigInterface.ServerType.GameStamp -> GAME_STAMP_SERVER_URL
            NXPApplicationConfigInterface.ServerType.NexonCustomerCenter -> NEXON_CUSTOMER_CENTER_URL
            NXPApplicationConfigInterface.ServerType.BoaraServer -> BOARA_SERVER_URL
            NXPApplicationConfigInterface.ServerType.InSign -> INSIGN_SERVER_URL
            NXPApplicationConfigInterface.ServerType.TrustedDevice -> TRUSTED_DEVICE_URL
            NXPApplicationConfigInterface.ServerType.BatchNotice -> BATCH_NOTICE_URL
            NXPApplicationConfigInterface.ServerType.Gtable -> GTABLE_URL
            NXPApplicationConfigInterface.ServerType.InfaceSdkApi -> INFACE_SDK_API_SERVER_URL
        }
    }

    /**
     * @return 웹뷰 타이머가 활성화되어 있는지 여부
     */
    override fun getWebViewTimerEnabled(): Boolean {
        return meta.webViewTimerEnabled
    }

    /**
     * @return 서비스 ID
     */
    override fun getServiceId(): String {
        return meta.serviceID
    }

    /**
     * @return 서비스 키
     */
    override fun getServiceKey(): String {
        return meta.serviceKey
    }

    /**
     * @return 스토어 타입
     */
    override fun getStoreType(): String {
        return meta.storeType
    }

    /**
     * @return 스토어 디버그 모드가 활성화되어 있는지 여부
     */
    override fun getStoreDebugEnabled(): Boolean {
        // This is always false, whatever meta contains.
        return false
    }

    /**
     * There is no tag for the default config.
     */
    override fun getTag(): Any? {
        return null
    }
}
