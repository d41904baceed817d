package com.callalin.core_ktx.core.android

import com.callalin.core_ktx.core.utils.getClientID
import com.callalin.core_ktx.core.utils.getGuestLoginAlertEnabled
import com.callalin.core_ktx.core.utils.getLineLoginChannelId
import com.callalin.core_ktx.core.utils.getLoginHistoryButtonRightAlignEnabled
import com.callalin.core_ktx.core.utils.getLogoutPopupEnabled
import com.callalin.core_ktx.core.utils.getNexonAccountWithdrawalEnabled
import com.callalin.core_ktx.core.utils.getNotificationColor
import com.callalin.core_ktx.core.utils.getNotificationGroupSummary
import com.callalin.core_ktx.core.utils.getNotificationIconResource
import com.callalin.core_ktx.core.utils.getPlexIndexPatternKey
import com.callalin.core_ktx.core.utils.getPushVersion
import com.callalin.core_ktx.core.utils.getServiceID
import com.callalin.core_ktx.core.utils.getServiceKey
import com.callalin.core_ktx.core.utils.getStoreType
import com.callalin.core_ktx.core.utils.getWebViewTimerEnabled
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
        return getClientID(meta)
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
        return if(serviceId == "2037" || serviceId == "2038" ||  serviceId == "2039" || serviceId == "2127") {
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
        return isCrashlyticsEnabled(meta)
    }

    /**
     * @return Firebase가 활성화되어 있는지 여부
     */
    override fun getFirebaseEnabled(): Boolean {
        return isFirebaseEnabled(meta)
    }

    /**
     * @return 게스트 로그인 알림이 활성화되어 있는지 여부
     */
    override fun getGuestLoginAlertEnabled(): Boolean {
        return getGuestLoginAlertEnabled(meta)
    }

    /**
     * @return LINE 로그인 채널 ID
     */
    override fun getLineLoginChannelId(): String {
        return getLineLoginChannelId(meta)
    }

    /**
     * @return 로그인 기록 버튼이 오른쪽 정렬되어 있는지 여부
     */
    override fun getLoginHistoryButtonRightAlignEnabled(): Boolean {
        return getLoginHistoryButtonRightAlignEnabled(meta)
    }

    /**
     * @return 로그아웃 팝업이 활성화되어 있는지 여부
     */
    override fun getLogoutPopupEnabled(): Boolean {
        return getLogoutPopupEnabled(meta)
    }

    /**
     * @return 계정 탈퇴 기능이 활성화되어 있는지 여부
     */
    override fun getNexonAccountWithdrawalEnabled(): Boolean {
        return getNexonAccountWithdrawalEnabled(meta)
    }

    /**
     * @return 알림 색상
     */
    override fun getNotificationColor(): Int {
        return getNotificationColor(meta)
    }

    /**
     * @return 알림 그룹 요약
     */
    override fun getNotificationGroupSummary(): String {
        return getNotificationGroupSummary(meta)
    }

    /**
     * @return 알림 아이콘 리소스 ID
     */
    override fun getNotificationIconResource(): Int {
        return getNotificationIconResource(meta)
    }


    /**
     * @return plex indexpattern key
     */
    override fun getPlexIndexPatternKey(): String {
        return getPlexIndexPatternKey(meta)
    }

    /**
     * @return 푸시 버전
     */
    override fun getPushVersion(): Int {
        return getPushVersion(meta)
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
        }
    }

    /**
     * @return 웹뷰 타이머가 활성화되어 있는지 여부
     */
    override fun getWebViewTimerEnabled(): Boolean {
        return getWebViewTimerEnabled(meta)
    }

    /**
     * @return 서비스 ID
     */
    override fun getServiceId(): String {
        return getServiceID(meta)
    }

    /**
     * @return 서비스 키
     */
    override fun getServiceKey(): String {
        return getServiceKey(meta)
    }

    /**
     * @return 스토어 타입
     */
    override fun getStoreType(): String {
        return getStoreType(meta)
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
