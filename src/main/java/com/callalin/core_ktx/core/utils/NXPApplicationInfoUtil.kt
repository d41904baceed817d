/*
 * Reads app configuration from a manifest meta-data Bundle. Most getters read one key with a fixed
 * default, while serviceID, clientID, gameID and analyticsServiceID derive values from a
 * dot-separated ServiceKey, the first three through getValueOfServiceKeyAtIndex, whose index
 * constants name the segments. Getters that validate the ServiceKey or the push version throw
 * IllegalArgumentException on malformed values, while analyticsServiceID logs and returns an empty
 * string instead.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.callalin.core_ktx.core.log.ToyLog

object NXPApplicationInfoUtil {
    /**
     * Segment positions in a ServiceKey such as 2003.NDg1MaY5dDUz.toy: 0 is the service ID, 1 the
     * client ID, 2 the game ID and the optional 3 the analytics ID.
     */
    const val  INDEX_OF_SERVICE_ID = 0
    const val  INDEX_OF_CLIENT_ID = 1
    const val  INDEX_OF_GAME_ID = 2
    const val  INDEX_OF_ANALYTICS_SERVICE_ID = 3

    /**
     * The key is split on dots and trailing empty segments are dropped. At least three segments
     * are required, and an empty or absent selected segment also throws.
     */
    fun getValueOfServiceKeyAtIndex(manifestServiceKey: String, index: Int): String {
        // Example: "a.b.c." splits to a, b, c and an empty tail that is dropped, so index 2
        // returns c while index 3 throws; "a..c" keeps its inner empty segment, so index 1 also
        // throws.
        manifestServiceKey.split(".").dropLastWhile { it.isEmpty() }.toTypedArray().let {
            require(it.size >= 3) {
                "Check the 'com.callalin.platform.ServiceKey' meta-data in AndroidManifest.xml. format ex) 2003.NDg1MaY5dDUz.toy"
            }
            if (index < it.size && it[index].length > 0)
                return it[index]
            else
                throw IllegalArgumentException("Check the 'com.callalin.platform.ServiceKey' meta-data in AndroidManifest.xml. format ex) 2003.NDg1MaY5dDUz.toy")
        }
    }
}

val Bundle.loginHistoryButtonRightAlignEnabled: Boolean
    get() = getBoolean("DisplayLoginHistoryButtonOnRight", false)

val Bundle.isCrashlyticsEnabled: Boolean
    get() = getBoolean("enableFirebaseCrashlytics", false)

val Bundle.isFirebaseEnabled: Boolean
    get() = getBoolean("enableFirebase", false)

/**
 * True only for the exact lowercase value enable; a missing key or any other text gives false.
 */
fun Bundle.canSnsConnectWithGuest(): Boolean = "enable" == getString("snsConnectWithGuest", "")

val Bundle.googleClientId: String
    get() = getString("GOOGLE_OAUTH_CLIENT_ID", "")

val Bundle.googleRedirectUrl: String
    get() = getString("GOOGLE_OAUTH_REDIRECT_URL", "")

val Bundle.googleWebClientId: String
    get() = getString("com.google.oauth.server_web_client_id", "")

val Bundle.googleGameAppId: String
    get() = getString("com.google.android.gms.games.APP_ID", "")

val Bundle.amazonClientId: String
    get() = getString("AmazonClientId", "")

val Bundle.amazonApiKey: String
    get() = getString("AmazonAPIKey", "")

val Bundle.amazonGameId: String
    get() = getString("AmazonGameId", "")

val Bundle.nexonEventKeysDebugMode: Boolean
    get() = getBoolean("NexonEventKeysDebugMode", false)

/**
 * Unlike the other flags here, account withdrawal defaults to enabled when the key is missing.
 */
val Bundle.nexonAccountWithdrawalEnabled: Boolean
    get() = getBoolean("DeleteNexonAccountEnabled", true)

val Bundle.guestLoginAlertEnabled: Boolean
    get() = getBoolean("NPAccountGuestLoginAlert", false)

val Bundle.lineLoginChannelId: String
    get() = getString("LINE_LOGIN_CHANNEL_ID", "")

/**
 * getInt yields 0 for a missing key, which is treated as no resource; any other value is used as
 * the ID of a string-array resource. The hashing and masking variants below follow the same rule.
 */
fun Bundle.getNxLogFieldFilterTypeExclude(context: Context): Array<String>? =
    getInt("NxLogFieldFilterTypeExclude").takeIf { it != 0 }?.let { context.resources.getStringArray(it) }

fun Bundle.getNxLogFieldFilterTypeHashing(context: Context): Array<String>? =
    getInt("NxLogFieldFilterTypeHashing").takeIf { it != 0 }?.let { context.resources.getStringArray(it) }

fun Bundle.getNxLogFieldFilterTypeMasking(context: Context): Array<String>? =
    getInt("NxLogFieldFilterTypeMasking").takeIf { it != 0 }?.let { context.resources.getStringArray(it) }

val Bundle.analyticsRegionHost: String
    get() = getString("com.callalin.platform.AnalyticsRegionHost", "")

val Bundle.pushVersion: Int
    get() {
        // Read untyped because the meta-data value may arrive as a String or an Int.
        val pushVersion = get("com.callalin.platform.push.version")
        // Example: "1" parses to 1, the integer 2 is returned as is, "v2" throws, and a missing
        // key or any other type falls back to 2.
        return when (pushVersion) {
            is String -> if (!TextUtils.isDigitsOnly(pushVersion)) {
                throw IllegalArgumentException("Check the 'com.callalin.platform.push.version' meta-data in AndroidManifest.xml. Value must be Number format. ex) 1 or 2")
            } else {
                Integer.parseInt(pushVersion)
            }
            is Int -> pushVersion
            else -> 2
        }
    }

val Bundle.webViewTimerEnabled: Boolean
    get() = getBoolean("WebViewTimerEnabled", false)

val Bundle.storeType: String
    get() = getString("com.callalin.platform.store.type", "")

val Bundle.isChangeUserDataAlertSkip: Boolean
    get() = getBoolean("changeUserDataAlertSkip", false)

/**
 * Defaults to live rather than empty when the key is missing.
 */
val Bundle.plexIndexPatternKey: String
    get() = getString("plexIndexPatternKey", "live")

val Bundle.nexonSessionConnect: Boolean
    get() = getBoolean("NexonSessionConnect", false)

val Bundle.notificationGroupSummary: String
    get() = getString("com.callalin.nxgcmnoti.summary", "")

/**
 * This and the color getter return 0 when the key is missing.
 */
val Bundle.notificationIconResource: Int
    get() = getInt("com.callalin.nxgcmnoti.icon", 0)

val Bundle.notificationColor: Int
    get() = getInt("com.callalin.nxgcmnoti.color", 0)

// serviceKey  :  2003.NDg1MaY5dDUz.toy  ( SERVICEID . CLIENTID . GAMEID [. ANALYTICSID] )
val Bundle.serviceKey: String
    get() = "com.callalin.platform.ServiceKey".let {
            // getString with a default returns that default for a missing key, so a missing
            // ServiceKey gives an empty string.
            return@let getString(it, "")
        }!!

val Bundle.serviceID: String
    get() {
        val serviceKey: String = this.serviceKey
        val serviceID: String = getString("NPAServiceID", "")
        // At least one of the two keys must be set, otherwise reading the ID throws.
        if (serviceKey.isEmpty() && serviceID.isEmpty()) throw IllegalArgumentException("Check the 'com.callalin.platform.ServiceKey' or 'NPAServiceID' meta-data in AndroidManifest.xml. com.callalin.platform.ServiceKey format ex) 2003.NDg1MaY5dDUz.toy , NPAServiceID format ex) NPA_1003")
        // The ServiceKey takes precedence; without it, NPAServiceID is used with NPA_ removed, so
        // NPA_1003 becomes 1003.
        return if (serviceKey.isEmpty()) {
            serviceID.replace("NPA_", "")
        } else {
            // A ServiceKey with fewer than three segments throws here even when NPAServiceID is
            // also set.
            NXPApplicationInfoUtil.getValueOfServiceKeyAtIndex(serviceKey, 0)
        }
    }

val Bundle.clientID: String
    get() {
        val serviceKey: String = this.serviceKey
        // Without a ServiceKey the client ID is empty rather than an error; with one, a malformed
        // key throws.
        return if (serviceKey.isEmpty()) {
            ToyLog.d("ClientID of ServiceKey not included")
            ""
        } else NXPApplicationInfoUtil.getValueOfServiceKeyAtIndex(serviceKey, 1)
    }

val Bundle.gameID: String
    get() {
        val serviceKey: String = this.serviceKey
        // Same rule as the client ID, taking segment 2.
        return if (serviceKey.isEmpty()) {
            ToyLog.d("GameID of ServiceKey not included")
            ""
        } else NXPApplicationInfoUtil.getValueOfServiceKeyAtIndex(serviceKey, 2)
    }

val Bundle.logoutPopupEnabled: Boolean
    get() = getBoolean("EnableLogoutPopup", false)

val Bundle.analyticsServiceID: String
    get() {
        var analyticsServiceId: String? = getString("com.callalin.platform.AnalyticsServiceID")
        // The literal text null counts as not configured and returns empty without trying the
        // ServiceKey, whereas a missing or empty value falls back to the ServiceKey.
        if ("null" == analyticsServiceId) {
            ToyLog.d("Meta-data 'com.callalin.platform.AnalyticsServiceID' is not included in AndroidManifest.xml")
            return ""
        }
        if (analyticsServiceId.isNullOrEmpty()) {
            val serviceKey = this.serviceKey
            if (serviceKey.isEmpty()) {
                ToyLog.d("ServiceKey not included")
                return ""
            }
            // the fourth dot-separated part of the ServiceKey holds the AnalyticsID
            val serviceKeyArray = serviceKey.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (serviceKeyArray.size < 4) {
                ToyLog.d("AnalyticsID not included in ServiceKey.")
                return ""
            }
            val analyticsId: String = serviceKeyArray[3]
            if (analyticsId.isEmpty()) {
                ToyLog.d("AnalyticsID not included in ServiceKey.")
                return ""
            }
            // AnalyticsID is a numeric value
            if (!TextUtils.isDigitsOnly(analyticsId)) {
                ToyLog.d("AnalyticsID is not numeric")
                return ""
            }
            analyticsServiceId = analyticsId
        }
        if (analyticsServiceId.isNullOrEmpty()) {
            ToyLog.d("Meta-data 'com.callalin.platform.AnalyticsServiceID' is empty.")
            return ""
        }
        return analyticsServiceId
    }
