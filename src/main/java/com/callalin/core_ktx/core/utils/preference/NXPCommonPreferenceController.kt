package com.callalin.core_ktx.core.utils.preference

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import androidx.preference.PreferenceManager
import com.google.gson.reflect.TypeToken
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.localization.NXPLocale
import java.lang.reflect.Type
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID

/**
 * 도이 서비스와 관련된 SharedPreference 로 저장하는 값들을 관리
 */
internal object NXPCommonPreferenceController {
    const val PREF_NAME = "NPACommon"
    const val KEY_SET_NAME = "NXPCommonPrefKeySetName" // 저장된 SharedPreference KeySharedPrefVal 이름을 저장하는 데 사용되는 키 값
    private const val DEFAULT_INT_VALUE = -1
    private var uuid = "" // uuid 초기화 값

    var preference: SharedPreferences? = null
        private set
    private var androidID: String? = null
    private var deviceModel: String? = null
    private var os: String? = null
    const val KEY_BUILD_SDK_API_VERSION = "build_sdk_api_version"
    const val KEY_RSA_KEYPAIR_CREATION_METHOD = "nxp_rsa_cipher_method"

    /**
     * This clears every key in this service's file, including uuid. The next getUuid therefore
     * generates and stores a new one.
     */
    fun removeAll() {
        preference?.edit()?.let {
            it.clear()
            it.commit()
            it.apply()
        }
    }

    /**
     * Unique Developer ID를 가져오는 함수
     * @return String - 설정된 uuid가 있다면 앱에 저장된 uuid를 반환함, 기존 uuid가 없다면 uuid 신규 생성 후 저장하여 반환
     */
    @Synchronized
    fun getUuid(): String {
        // The stored value is re-read on every call, so the field only holds the last result.
        // Before initialize, preference is null, so each call returns a new random UUID that is
        // never persisted.
        uuid = preference?.getString("uuid", "") ?: ""
        if (uuid.isEmpty()) {
            ToyLog.dd("UUID not exist. get uuid from storage.")
            uuid = (UUID.randomUUID().toString())
            ToyLog.dd("MakeUUID : {$uuid}")
            setUuid(uuid)
        }
        return uuid
    }

    /**
     * uuid 설정 함수
     * @param uuid : String - 설정될 uuid
     */
    fun setUuid(uuid: String) {
        setPreference("uuid", uuid)
    }

    /**
     * device_id를 가져오는 함수
     * @return String - 설정된 device_id가 있다면 저장된 uuid2(device_id)를 반환함, 기존 uuid2가 없다면 빈 값 반환
     */
    fun getUuid2(): String {
        return preference?.getString("uuid2", "") ?: ""
    }

    /**
     * device_id 설정 함수
     * @param uuid2 : String - 설정될 device_id
     */
    fun setUuid2(uuid2: String) {
        setPreference("uuid2", uuid2)
    }

    /**
     * Only String, Int, Long and Boolean values are written. Any other type returns without
     * touching storage, as does a null preference. It is synchronized on this object, which
     * getUuid also locks; the lock is reentrant, so getUuid can call through here.
     */
    @Synchronized
    private fun <T> setPreference(key: String, propertyValue: T) {
        // The early return for other types skips the commit, so nothing in the open editor is
        // saved.
        preference?.let { sharedPrefs ->
            sharedPrefs.edit().let { editor ->
                if (propertyValue is String) editor.putString(key, propertyValue)
                else if (propertyValue is Int) editor.putInt(key, propertyValue)
                else if (propertyValue is Long) editor.putLong(key, propertyValue)
                else if (propertyValue is Boolean) editor.putBoolean(key, propertyValue)
                else return@let
                editor.commit()
                editor.apply()
            }
        }
    }

    /**
     * Language 설정 함수
     * @param lang : String - 변경될 Language
     */
    fun setLanguage(lang: String) {
        setPreference("language", lang)
    }

    /**
     * Language 반환
     * @return : String - Language
     */
    fun getLanguage(): String {
        return preference?.getString("language", "") ?: ""
    }

    /**
     * TPA 사용여부 설정 함수
     */
    fun setUseTPA(isUseTPA: Boolean) {
        setPreference("useTPA", isUseTPA)
    }

    /*
     * TPA 사용여부 반환
     */
    fun getUseTPA(): Boolean {
        // The default is true, so an absent key means TPA is in use. Most other flags here default
        // to false.
        return preference?.getBoolean("useTPA", true) ?: true
    }

    /*
     * GCID 사용 설정 함수
     */
    fun setUseGcid(isUseGcid: Boolean) {
        setPreference("useGcid", isUseGcid)
    }

    /*
     * GCID 사용여부 반환
     */
    fun getUseGcid(): Boolean {
        // An absent key means GCID is not used.
        return preference?.getBoolean("useGcid", false) ?: false
    }

    /**
     * Locale 뒷자리를 변경하는 함수
     * @param locale : String - 변경될 Locale
     */
    fun setLocale(locale: String) {
        setPreference("locale", locale)
    }

    /**
     * locale(ko -> ko-KR, en -> en-US)이 포함된 국가 코드를 반환
     * @return Locale 값이 저장된 sharedPref가 있다면 해당 값을 반환하고, 없다면 빈 값 그대로 반환
     */
    fun getLocale(): String {
        return preference?.getString("locale", "") ?: ""
    }

    /**
     * 약관 팝업을 띄워야 하는지에 대한 여부를 설정하는 함수
     * @param isTermsOfAgree : Boolean - 약관 여부에 대한 값
     */
    fun setTermsOfAgree(isTermsOfAgree: Boolean) {
        setPreference("isTermsOfAgree", isTermsOfAgree)
    }

    /**
     * 약관 팝업을 띄워야 하는지에 대한 여부를 반환
     * @return Boolean - isTermsOfAgree 값이 sharedPref에 저장되어 있다면 해당 값을 반환, 없다면 false 값 반환
     */
    fun isTermsOfAgree(): Boolean {
        return preference?.getBoolean("isTermsOfAgree", false) ?: false
    }

    /*
     * 버전 API 버전 반환
     * @return Int : Nexon Policy Api Version(default : 1)
     */
    fun getPolicyApiVer(): Int {
        // A missing value reads as version 1, never 0.
        return preference?.getInt("policyApiVer", 1) ?: 1
    }

    /*
     * 버전 API 버전 설정
     */
    fun setPolicyApiVer(apiVer: Int) {
        setPreference("policyApiVer", apiVer)
    }

    /*
     * 약관 API 버전 반환
     * @return Int : Terms Api Version(default : 1)
     */
    fun getTermsApiVer(): Int {
        // A missing value reads as version 1, the same default as the policy API version.
        return preference?.getInt("termsApiVer", 1) ?: 1
    }

    /*
     * 약관 API 버전 설정
     */
    fun setTermsApiVer(apiVer: Int) {
        setPreference("termsApiVer", apiVer)
    }

    /**
     * 유저 Country 정보를 반환
     * @return : String - Country 값이 저장되어 있을 경우 해당 값을 반환
     */
    fun getCountry(): String {
        return preference?.getString("country", "") ?: ""
    }

    /**
     * 유저 Initial Country 정보를 반환
     * @return : String - Initial Country 값이 저장되어 있을 경우 해당 값을 반환
     */
    fun getInitialCountry(): String {
        return preference?.getString("initialCountry", "") ?: ""
    }

    /**
     * Initial Country 정보를 변경
     * @param country : String - 변경될 Initial Country
     */
    fun setInitialCountry(country: String) {
        setPreference("initialCountry", country)
    }

    /**
     * 유저 Country 정보를 변경
     * @param country : String - 변경될 country값
     */
    fun setCountry(country: String) {
        setPreference("country", country)
    }

    /**
     * 유저 Country 정보 반환
     * @return : String - country 값이 저장되어 있을 경우 해당 값을 반환
     */
    fun getInitCountryFlag(): String {
        return preference?.getString("userCountry", "") ?: ""
    }

    /**
     * 유저 Country 정보 변경
     * @param country : String - 변경될 country
     */
    fun setInitCountryFlag(country: String) {
        setPreference("userCountry", country)
    }

    /**
     * 이름이 동일한 SharedPreferences를 사용해서 디버그 모드 값을 반환
     * @return Boolean - isDebugMode 값이 sharedPref에 저장되어 있다면 해당 값을 반환, 없다면 false 값 반환
     */
    fun isDebugMode(): Boolean {
        return preference?.getBoolean("isDebugMode", false) ?: false
    }

    /**
     * 이름이 동일한 SharedPreferences에 디버그 모드 설정 값 적용
     * @param isDebug : Boolean - 변경될 디버그 값
     */
    fun setDebugMode(isDebug: Boolean) {
        setPreference("isDebugMode", isDebug)
    }

    /**
     * Eve Domain이 저장된 sharedPref가 있다면 해당 값을 반환, 없다면 빈 값 반환
     * @return Eve Domain 값
     */
    fun getEveDomain(): String {
        return preference?.getString("eveDomain", "") ?: ""
    }

    /**
     * Eve Domain 값 설정
     * @param eveDomain : String - 설정될 Eve Domain
     */
    fun setEveDomain(eveDomain: String) {
        setPreference("eveDomain", eveDomain)
    }

    /**
     * Eve Api 값이 저장된 sharedPref가 있다면 해당 값을 반환, 없다면 빈 값 반환
     * @return Eve Api 값
     */
    fun getEveApi(): String {
        return preference?.getString("eveApi", "") ?: ""
    }

    /**
     * Eve Api 값 설정
     * @param eveApi : String - 설정될 Eve Api
     */
    fun setEveApi(eveApi: String) {
        setPreference("eveApi", eveApi)
    }

    /**
     * Login type 설정
     * @param loginType : String - nxgAppLoginType
     */
    fun setLoginUIType(loginType: String) {
        setPreference("loginUIType", loginType)
    }

    /**
     * Login type을 반환한다
     * @return loginType : String - nxgAppLoginType value
     */
    fun getLoginUIType(): String {
        return preference?.getString("loginUIType", "") ?: ""
    }

    /** 선호 OIDC 로그인 모드 설정
     * @param googleSignInOption : Int
     */
    fun setGoogleSignInInsteadOfGcidLogin(googleSignInOption: Int) {
        setPreference("googleSignInInsteadOfGcidLogin", googleSignInOption)
    }

    /** 선호 OIDC 로그인 모드 반환
     *  @return googleSignInInsteadOfGcidLogin : Int - 설정값이 없으면 0값 반환
     * */
    fun getGoogleSignInInsteadOfGcidLogin(): Int {
        // 0 is returned when no option was stored.
        return preference?.getInt("googleSignInInsteadOfGcidLogin", 0) ?: 0
    }

    /**
     * Kakao opt type 설정
     * @param kakaoOpt : String
     */
    fun setKakaoOptions(kakaoOpt: String) {
        setPreference("kakaoOptions", kakaoOpt)
    }

    /**
     * Kakao opt type을 반환한다
     * @return kakocOpt : String value
     */
    fun getKakaoOptions(): String {
        return preference?.getString("kakaoOptions", "") ?: ""
    }

    /**
     * 사용가능한 멤버쉽 랭킹 리스트를 반환한다
     * @return ArrayList<Int> - optionsUseMemberships 값 없을 경우 UseMemberships의 리스트값을 반환하여 최종적으로 사용할 멤버십 리스트를 반환한다
     */
    val defaultLoginTypeList: ArrayList<Int>?
        get() {
            val optionStrUseMemberships: String = getOptionUseMemberships()
            ToyLog.d("LoginTypeList. optionStrUseMembership : {$optionStrUseMemberships}")
            val optionType: Type = object : TypeToken<ArrayList<Int>>() {}.type
            // The option list takes priority. If it parses to null or an empty list, the
            // server-provided useMemberships string is tried instead.
            var optionUseMemberships: ArrayList<Int>? =
                NXPJsonUtil.fromObject(optionStrUseMemberships, optionType) as ArrayList<Int>?
            ToyLog.d("Using Membership List. useMembershipList : {$optionUseMemberships}")
            // 사용할 멤버쉽 리스트 값이 없는 경우 UseMemberships의 리스트값을 반환한다
            if (optionUseMemberships.isNullOrEmpty()) {
                val useMemberships = getUseMemberships()
                // An empty useMemberships string is never parsed. In that case the result stays
                // whatever the first parse gave, either null or an empty list.
                if (useMemberships.isNotEmpty()) {
                    optionUseMemberships =
                        NXPJsonUtil.fromObject(useMemberships, optionType) as ArrayList<Int>?
                }
            }
            return optionUseMemberships
        }

    /**
     * 로그인 옵션을 반환한다
     * @return optionUseMemberships : string 값으로 만약 없으면 빈 값을 반환한다
     */
    fun getOptionUseMemberships(): String {
        return preference?.getString("optionUseMemberships", "") ?: ""
    }

    /**
     * 로그인 옵션을 변경한다
     * @param optionUseMem : 요구되는 로그인 멤버쉽 리스트이다
     */
    fun setOptionUseMemberships(optionUseMem: String) {
        setPreference("optionUseMemberships", optionUseMem)
    }

    /**
     * App Version Code를 변경한다
     * @param versionCode : 요구되는 App Version Code
     */
    fun setAppVersionCode(versionCode: Int) {
        setPreference("appVersionCode", versionCode)
    }

    fun getAppVersionCode(): Int {
        // -1 signals that no version code has been stored yet, since real version codes are
        // positive.
        return preference?.getInt("appVersionCode", DEFAULT_INT_VALUE) ?: DEFAULT_INT_VALUE
    }

    /**
     * Game ID를 변경한다
     * @param appId : 요구되는 Game Id
     */
    fun setAppId(appId: String) {
        setPreference("appId", appId)
    }

    fun getAppId(): String {
        return preference?.getString("appId", "") ?: ""
    }

    /**
     * useMemberships를 변경한다
     * @param useMem : 요구되는 기본 값 멤버쉽
     */
    fun setUseMemberships(useMem: String) {
        setPreference("useMemberships", useMem)
    }

    /**
     * 기본적으로 사용 가능한 (서버로 부터 반환받는 사용가능한 로그인 멤버쉽 리스트)를 반환한다.
     * @return UseMemberships : 서버로 부터 반환받은 기본 사용가능한 기본 로그인 멤버쉽
     */
    fun getUseMemberships(): String {
        return preference?.getString("useMemberships", "") ?: ""
    }

    /**
     * useBanDialog 설정 변경
     * @param isUseBanDialog : 해당 값 설정
     */
    fun setUseBanDialog(isUseBanDialog: Boolean) {
        setPreference("useBanDialog", isUseBanDialog)
    }

    fun getUseBanDialog(): Boolean {
        return preference?.getBoolean("useBanDialog", false) ?: false
    }

    /**
     * serviceTitle 변경
     * @param serviceTitle : 필요한 servie title값
     */
    fun setServiceTitle(serviceTitle: String) {
        setPreference("serviceTitle", serviceTitle)
    }

    /**
     * service title 값 반환
     * @return serviceTitle : 저장된 서비스 title 값
     */
    fun getServiceTitle(): String {
        return preference?.getString("serviceTitle", "") ?: ""
    }

    /**
     * Get service client id
     * @return service client id string
     */
    fun getServiceClientId(): String {
        return preference?.getString("serviceClientId", "") ?: ""
    }

    /**
     * Set service client id
     * @param id : service client
     */
    fun setServiceClientId(id: String) {
        setPreference("serviceClientId", id)
    }

    /**
     * Nexon ci 값이 저장된 sharedPref가 있다면 해당 값을 반환, 없다면 1 반환
     * @return UseNexonCI 값
     */
    fun getUseNexonCI(): Int {
        // The default is 1, so an absent key reads as enabled under the same convention
        // setUseNexonCI writes.
        return preference?.getInt("useNexonCI", 1) ?: 1
    }

    /**
     * Nexon ci 값 설정
     * @param nexonCI : Int - 설정되는 nexonCI 값
     */
    fun setUseNexonCI(nexonCI: Int) {
        setPreference("useNexonCI", nexonCI)
    }

    /*
     * SaveTerms 값을 설정한다
     */
    fun setSaveTerms(saveTerms: String) {
        setPreference("saveTerms", saveTerms)
    }

    /*
     * SaveTerms 값을 반환한다
     */
    fun getSaveTerms(): String {
        return preference?.getString("saveTerms", "") ?: ""
    }

    /**
     * 광고 ID 값을 설정
     * @param advertisingId
     */
    fun setAdvertisingId(advertisingId: String) {
        setPreference("advertisingId", advertisingId)
    }

    fun getAdvertisingId(): String {
        return preference?.getString("advertisingId", "") ?: ""
    }

    /**
     * 오퍼월 값을 설정
     * @param offerwallObj
     */
    fun setOfferwall(offerwallObj: String) {
        setPreference("offerwall", offerwallObj)
    }

    fun getOfferwall(): String {
        return preference?.getString("offerwall", "") ?: ""
    }

    /**
     * 엔딩 배너 값을 설정
     * @param bannerObj
     */
    fun setEndingBanner(bannerObj: String) {
        setPreference("endingBanner", bannerObj)
    }

    fun getEndingBanner(): String {
        return preference?.getString("endingBanner", "") ?: ""
    }

    /**
     * 배너 값을 설정
     * @param bannerObj
     */
    fun setBanner(bannerObj: String) {
        setPreference("banner", bannerObj)
    }

    fun getBanner(): String {
        return preference?.getString("banner", "") ?: ""
    }

    /**
     * 고객 센터 값을 설정
     * @param Url
     */
    fun setCustomerService(Url: String) {
        setPreference("customerService", Url)
    }

    fun getCustomerService(): String {
        return preference?.getString("customerService", "") ?: ""
    }

    /**
     * Carrier name 설정
     * @param carrierName : String - 설정될 carrierName
     */
    fun setCarrierName(carrierName: String) {
        setPreference("carrierName", carrierName)
    }

    /**
     * Carrier name 값이 저장된 sharedPref가 있다면 해당 값을 반환, 없다면 빈 값 반환
     * @return carrierName 값
     */
    fun getCarrierName(): String {
        return preference?.getString("carrierName", "") ?: ""
    }

    /**
     * The fallback is the string "0", not "", so callers test for "0" to detect an unset MCC.
     */
    val mcc: String
        /**
         * Mobile Country Code 값이 저장된 sharedPref가 있다면 해당 값을 반환, 없다면 ‘0’ 반환
         * @return mcc값
         */
        get() = preference?.getString("mcc", "0") ?: "0"

    /**
     * Mobile Country Code 값 설정
     * @param mcc : String - 설정될 mcc값
     */
    fun setMcc(mcc: String) {
        setPreference("mcc", mcc)
    }

    /**
     * Like mcc, an unset MNC reads as "0".
     */
    val mnc: String
        /**
         * Mobile Network Code 값이 저장된 sharedPref가 있다면 해당 값을 반환, 없다면 ‘0’ 반환
         * @return mnc값
         */
        get() = preference?.getString("mnc", "0") ?: "0"

    /**
     * Mobile Network Code 값 설정
     * @param mnc : String - 설정될 mobile network code값
     */
    fun setMnc(mnc: String) {
        setPreference("mnc", mnc)
    }

    /**
     * The fallback is "{}" both when the key is missing and before initialize, so callers always
     * receive JSON object text.
     */
    val cacheEnterToyResultJsonString: String
        /**
         * 비회원제 환경에서 로그인 액션 호출 시, 유저 이동 방지를 위해 ToyResult(json string)을 캐쉬처리한다.
         */
        get() = preference?.run {
            getString("NXToyEnterToyResultCache", "{}") ?: "{}"
        } ?: "{}"

    /**
     * 비회원제 환경에서 로그인 액션 호출 시, 유저 이동 방지를 위해 ToyResult(json string)을 캐쉬처리한다.
     * @param toyResultJsonString
     */
    fun setCacheEnterToyResultJsonString(toyResultJsonString: String) {
        setPreference("NXToyEnterToyResultCache", toyResultJsonString)
    }

    fun removeCacheEnterToyResultJsonString() {
        preference?.let { sharedPrefs ->
            sharedPrefs.edit().let { editor ->
                editor.remove("NXToyEnterToyResultCache")
                editor.commit()
                editor.apply()
            }
        }
    }

    /**
     * 0 means no save time was ever recorded.
     */
    var phoneNumberSaveTime: Long
        /**
         * 공통 환경설정 (NPACommon)에 저장된 휴대폰 번호(hasPhoneNumberYn) 정보 캐싱 시간 반환
         */
        get() {
            return preference?.getLong("phoneNumberSaveTime", 0) ?: 0
        }
        /**
         * 공통 환경설정 (NPACommon)에 휴대폰 번호(hasPhoneNumberYn) 정보 캐싱 시간 저장
         */
        set(value) {
            setPreference("phoneNumberSaveTime", value)
        }

    /**
     * 공통 환경설정 (NPACommon)에 저장된 휴대폰 번호(hasPhoneNumberYn) 정보 반환
     */
    fun getHasPhoneNumberFlag(): Boolean {
        return preference?.getBoolean("hasPhoneNumberFlag", false) ?: false
    }

    /**
     * The snapshot of matching keys is taken first, then everything is removed in one edit. It
     * covers the plain "hasPhoneNumberFlag" and every per-guid "hasPhoneNumberFlag<guid>" key. The
     * match is case-sensitive, so "isInitializedHasPhoneNumberFlag" (capital H) is kept.
     */
    fun removePhoneNumberFlag() {
        var flagEntries = emptyMap<String, Any?>()

        preference?.all?.let { all ->
            flagEntries = all.filterKeys { key ->
                key.isNotEmpty() && key.contains("hasPhoneNumberFlag")
            }
        }

        preference?.let { sharedPrefs ->
            sharedPrefs.edit().let { editor ->
                flagEntries.forEach { entry ->
                    editor.remove(entry.key)
                }
                editor.commit()
                editor.apply()
            }
        }
    }

    fun getNkMemberAccessCode(): String {
        // An unset code reads as "0", not as an empty string.
        return preference?.getString("nkMemberAccessCode", "0") ?: "0"
    }

    fun setNkMemberAccessCode(nkMemberAccessCode: String) {
        setPreference("nkMemberAccessCode", nkMemberAccessCode)
    }

    fun setHasPhoneNumberFlag(isExistMobile: Boolean) {
        setPreference("hasPhoneNumberFlag", isExistMobile)
    }

    /**
     * 사용자 개인에 대한 phone number 존재 여부 설정
     * @param guid : 멤버십 고유 ID
     * @param isExistMobile : 휴대폰 존재 여부 값
     */
    fun setPhoneNumberFlag(guid: String, isExistMobile: Boolean) {
        // The guid is appended directly with no separator. A guid of "abc" gives the key
        // "hasPhoneNumberFlagabc", which removePhoneNumberFlag also clears.
        setPreference("hasPhoneNumberFlag$guid", isExistMobile)
    }

    /**
     * 공통 환경설정 (NPACommon)의 휴대폰 번호("hasPhoneNumber") 정보가 초기화 된 경우 true값 반환
     */
    fun isInitializedHasPhoneNumberFlag(): Boolean {
        return preference?.getBoolean("isInitializedHasPhoneNumberFlag", false) ?: false
    }

    fun setInitializedHasPhoneNumberFlag(isInitializedHasPhoneNumber: Boolean) {
        setPreference("isInitializedHasPhoneNumberFlag", isInitializedHasPhoneNumber)
    }

    /**
     * Each showType has its own key; showType 3 reads "showtoday_3".
     */
    fun getNotShowDateForShowToday(showType: Int): String {
        return preference?.getString("showtoday_$showType", "") ?: ""
    }

    fun setNotShowDateForShowToday(showType: Int, date: String) {
        setPreference("showtoday_$showType", date)
    }

    /**
     * Each banner serial number has its own key; sn 12 reads "banner_12".
     */
    fun getNotShowDateForBanner(sn: Int): String {
        return preference?.getString("banner_$sn", "") ?: ""
    }

    fun setNotShowDateForBanner(sn: Int, date: String) {
        setPreference("banner_$sn", date)
    }

    fun getNxkATL(): Int {
        // -1 means no level was stored, the same sentinel used for appVersionCode.
        return preference?.getInt("nxkATL", DEFAULT_INT_VALUE) ?: DEFAULT_INT_VALUE
    }

    fun setNxkATL(clientTimeLevel: Int) {
        setPreference("nxkATL", clientTimeLevel)
    }

    fun getUserArenaRegion(): Int {
        // 0 is returned when no region was stored.
        return preference?.getInt("userArenaRegion", 0) ?: 0
    }

    fun setUserArenaRegion(region: Int) {
        setPreference("userArenaRegion", region)
    }

    fun getUseGbArena(): Boolean {
        return preference?.getBoolean("useGbArena", false) ?: false
    }

    fun setUseGbArena(isGb: Boolean) {
        setPreference("useGbArena", isGb)
    }

    fun getUseGbJppc(): Boolean {
        return preference?.getBoolean("useGbJppc", false) ?: false
    }

    fun setUseGbJppc(isGb: Boolean) {
        setPreference("useGbJppc", isGb)
    }

    fun getUseGbKrpc(): Boolean {
        return preference?.getBoolean("useGbKrpc", false) ?: false
    }

    fun setUseGbKrpc(isGb: Boolean) {
        setPreference("useGbKrpc", isGb)
    }

    fun getUseArenaCSByRegion(): Boolean {
        return preference?.getBoolean("useArenaCSByRegion", false) ?: false
    }

    fun setUseArenaCSByRegion(use: Boolean) {
        setPreference("useArenaCSByRegion", use)
    }

    fun getUseGbNpsn(): Boolean {
        return preference?.getBoolean("useGbNpsn", false) ?: false
    }

    fun setUseGbNpsn(isGb: Boolean) {
        setPreference("useGbNpsn", isGb)
    }

    fun getUseNgsm(): Int {
        return preference?.getInt("useNgsm", 0) ?: 0
    }

    fun setUseNgsm(useNgsm: Int) {
        setPreference("useNgsm", useNgsm)
    }

    fun getPushPolicies(): String {
        return preference?.getString("nxpPushPolicies", "") ?: ""
    }

    fun setPushPolicies(value: String) {
        setPreference("nxpPushPolicies", value)
    }

    fun getPushAgree(): Int {
        return preference?.getInt("pushAgree", 0) ?: 0
    }

    fun setPushAgree(value: Int) {
        setPreference("pushAgree", value)
    }

    fun getLastAccessCommunityId(): Long {
        return preference?.getLong("last_access_community_id", 0) ?: 0
    }

    fun setLastAccessCommunityId(value: Long) {
        setPreference("last_access_community_id", value)
    }

    fun removeLastAccessCommunityId() {
        preference?.let { sharedPrefs ->
            sharedPrefs.edit().let { editor ->
                editor.remove("last_access_community_id")
                editor.commit()
                editor.apply()
            }
        }
    }

    fun getPushRegistrationConditionalValues(): Map<String, String>? {
        // This throws if initialize has not run. A missing or empty value yields an empty map
        // rather than null.
        val json = preference?.getString("pushRegistrationConditionalKey", "")!!
        if (json.isEmpty()) return HashMap()
        val type: Type = object : TypeToken<Map<String, String>>() {}.type
        return NXPJsonUtil.fromObject(json, type) as Map<String, String>?
    }

    /**
     * 푸시 등록 조건값을 설정합니다.
     */
    fun setPushRegistrationConditionalValues(values: Map<String, String>) {
        // The map is serialized to a JSON string because SharedPreferences cannot hold a map
        // directly. getPushRegistrationConditionalValues parses it back.
        val json = NXPJsonUtil.toJsonString(values)
        preference?.let { sharedPrefs ->
            sharedPrefs.edit().let { editor ->
                editor.putString("pushRegistrationConditionalKey", json)
                editor.commit()
                editor.apply()
            }
        }
    }

    /**
     * 푸시 등록 조건값을 제거합니다.
     */
    fun removePushRegistrationConditionalValues() {
        preference?.let { sharedPrefs ->
            sharedPrefs.edit().let { editor ->
                editor.remove("pushRegistrationConditionalKey")
                editor.commit()
                editor.apply()
            }
        }
    }

    fun isAvailableGbArenaEnvironment(): Boolean {
        defaultLoginTypeList
        return false
    }

    fun getInstalledSdkApiVersion(): Int {
        val installedSdkApiVersion: Int = preference?.getInt(KEY_BUILD_SDK_API_VERSION, DEFAULT_INT_VALUE) ?: DEFAULT_INT_VALUE
        // -1 marks "never stored", and then the running device's SDK_INT is returned instead. A
        // stored -1 is indistinguishable from an absent value.
        return if (installedSdkApiVersion == DEFAULT_INT_VALUE) Build.VERSION.SDK_INT else installedSdkApiVersion
    }

    fun isAvailableGbKrpcEnvironment(): Boolean {
        defaultLoginTypeList
        return false
    }

    fun isAvailableGbJppcEnvironment(): Boolean {
        defaultLoginTypeList
        return false
    }

    // keyStoreException 발생 여부 Flag
    fun setDidOccurredKeyStoreException(status: Boolean) {
        setPreference("didOccurredKeyStoreException", status)
    }

    // keyStoreException 발생 여부 확인
    fun getDidOccurredKeyStoreException(): Boolean {
        return preference?.getBoolean("didOccurredKeyStoreException", false) ?: false
    }

    // Rsa key 생성시 사용한 메서드 버전명
    fun getLastKeyPairCreationMethod(): String {
        return preference?.getString(KEY_RSA_KEYPAIR_CREATION_METHOD, "") ?: ""
    }

    fun setLastKeyPairCreationMethod(version: String) {
        setPreference(KEY_RSA_KEYPAIR_CREATION_METHOD, version)
    }

    /** 캐시된 응답 값을 반환 */
    fun getCachedResponse(cacheKey: String): String {
        // Unlike most getters, this throws before initialize instead of returning a default. A
        // missing key gives "".
        return preference!!.getString(cacheKey, "")!!
    }

    fun setCachedResponse(cacheKey: String, response: String) {
        setPreference(cacheKey, response)
    }

    @SuppressLint("ApplySharedPref")
    fun removeCacheResponse(cacheKey: String) {
        // This throws before initialize. A key that is not present leaves the file unchanged.
        preference!!.edit().remove(cacheKey).commit()
    }

    fun getCachingSessionMessage(): String {
        // The fallback "[]" keeps the result parseable as a JSON array when nothing is cached.
        return preference?.getString("toySessionMessage", "[]") ?: "[]"
    }

    fun setCachingSessionMessage(msg: String) {
        setPreference("toySessionMessage", msg)
    }

    /**
     * SharedPreferences에서 "requestedPermissions" set을 가져와서
     * 전달받은 파라미터가 그 set 안에 저장되어 있는지 확인한다.
     *
     * @param permission 퍼미션
     */
    fun isFirstTimeAskingPermission(permission: String): Boolean {
        val permissionSet = preference!!.getStringSet("requestedPermissions", null)
        // This is true when no set was ever stored or when the permission is absent from it. It
        // throws before initialize.
        return permissionSet == null || !permissionSet.contains(permission)
    }

    /**
     * 요청 권한 내용을 SharedPreferences "requestedPermissions" set에 저장한다.(String)
     * set을 생성하고 기존 set과 합쳤다가 다시 저장한다.
     */
    fun saveRequestedPermissions(permissionList: Array<String>) {
        // The new permissions are merged into the existing set, so duplicates collapse and earlier
        // entries are kept. The !! throws before initialize.
        val permissionSet =
            HashSet(preference!!.getStringSet("requestedPermissions", HashSet<String>())!!)
        permissionSet.addAll(permissionList.toSet())
        preference?.let { sharedPrefs ->
            sharedPrefs.edit().let { editor ->

                editor.putStringSet("requestedPermissions", permissionSet)
                editor.commit()
                editor.apply()
            }
        }
    }

    fun getPurchaseHistories(guid: String): Int {
        // The braces are part of the key text. A guid of "g1" reads the key
        // "purchase_histories_{g1}", and setPurchaseHistories must build the same string.
        return preference?.getInt("purchase_histories_{$guid}", 0) ?: 0
    }

    fun setPurchaseHistories(guid: String, historiesCount: Int) {
        setPreference("purchase_histories_{$guid}", historiesCount)
    }

    val isRegionChangeAlertShown: Boolean
        get() = preference?.getBoolean("region_change_alert_shown", false) ?: false

    fun setRegionChangeAlertShown(shown: Boolean) =
        setPreference("region_change_alert_shown", shown)

    fun removeRegionChangeAlertShown() {
        preference?.let { sharedPrefs ->
            sharedPrefs.edit().let { editor ->
                editor.remove("region_change_alert_shown")
                editor.commit()
                editor.apply()
            }
        }
    }

    /** 현재 설정된 preference와 환경 정보를 담는 맵을 json 스트링으로 변환 log 등에 활용 */
    override fun toString(): String {
        val infoMap: MutableMap<String, Any?> = mutableMapOf()
        infoMap["androidID"] = androidID
        infoMap["deviceModel"] = deviceModel
        infoMap["os"] = os

        // When the preferences are open, this returns only a dump of every stored key, including
        // uuid. The device info in infoMap is used only when preference or its map is null.
        preference?.let { sharedPrefs ->
            sharedPrefs.all?.let { allPref ->
                return NXPJsonUtil.toJsonString(allPref) ?: ""
            }
        }

        return NXPJsonUtil.toJsonString(infoMap) ?: ""
    }

    /**
     * 서비스별 SharedPreferences를 열고 uuid, country, locale 등 기본 값을 설정한다.
     */
    fun initialize(context: Context) {
        // The braces are literal text in the file name, because only $PREF_NAME and the ${...}
        // part are interpolated. A serviceId of 123 gives "{NPACommon}.{123}", so changing this
        // format orphans every value already stored.
        val prefName = "{$PREF_NAME}.{${NXPApplicationConfigManager.getInstance().getServiceId()}}"
        // preference is assigned only here. Until initialize runs, every getter returns its
        // default and every setter does nothing. The members that use !! throw a
        // NullPointerException instead.
        preference = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        androidID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (getUuid().isEmpty()) {
            setUuid(UUID.randomUUID().toString())
        }
        ToyLog.dd("Set UUID : " + getUuid())
        // The country is filled from the device default only on first run, so a stored country is
        // never overwritten here.
        if (getCountry().isEmpty()) {
            setCountry(Locale.getDefault().country)
        }
        ToyLog.dd("Set default country : " + getCountry())
        // The stored locale is the mapped code from NXPLocale, not the raw Locale string; the
        // getLocale doc gives "ko" becoming "ko-KR".
        if (getLocale().isEmpty()) {
            setLocale(
                NXPLocale.getLocaleCode(Locale.getDefault().toString()).localeCode
            )
        }
        ToyLog.dd("Set default locale : " + getLocale())
        // uuid2 is overwritten with ANDROID_ID on every initialize, so a value stored through
        // setUuid2 does not outlive the next start. A null ANDROID_ID is stored as "".
        setUuid2(androidID ?: "")
        deviceModel = Build.MODEL
        os = "A"
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The default SharedPreferences keeps the names of all per-service files under
        // KEY_SET_NAME. Because it is a set, initializing the same service twice adds the name
        // only once.
        val keySetNames = HashSet(defaultSharedPreferences
            .getStringSet(KEY_SET_NAME, HashSet())!!)
        keySetNames.add(prefName)
        val prefsEditor = defaultSharedPreferences.edit()
        prefsEditor.putStringSet(KEY_SET_NAME, keySetNames)
        prefsEditor.apply()
        prefsEditor.apply()
    }
}
