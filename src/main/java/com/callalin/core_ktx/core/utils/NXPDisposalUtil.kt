/*
 * Resets the SDK's stored and in-memory state and then starts it again. clearAllPreferences wipes
 * a fixed list of SharedPreferences files, plus any extra file names recorded as a string set in
 * the default preferences. disposeToyInstance uses reflection to read a static "finalizer" field
 * on each listed class and calls finalize() on it. resetApplication runs these steps in order:
 * clear preferences, dispose instances, then call NXPApplicationManager.onCreate again only if
 * every disposal succeeded.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context

import androidx.preference.PreferenceManager

import com.callalin.core_ktx.core.android.NXPApplicationManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.platform.NXPFinalizer

object NXPDisposalUtil {
    const val PUSH_PREF_NAME = "NotificationData"
    const val PUSH_CLASS_PREF_NAME = "RECV_CLASS_NAME"
    const val APP_PREF_NAME = "toy_pref"
    const val NEXON_COM_PREF_NAME = "nxinfo"
    const val PUSH_GCM_PREF_NAME = "NPAccountGCMPref"
    const val AUTH_PLUGIN_PRE_NAME = "NPSNSPref"
    const val PROMOTION_PREF_NAME = "promotion_pref"
    const val STORE_PREF_NAME = "com.callalin.platform.store.internal.preferences.APP_SETTINGS"
    const val EVE_PREF_NAME = "eve_pref"
    const val APPLE_SIGNIN_PREF_NAME = "nxpAppleSignInOAuthPreference"
    const val ENCRYPTED_SESSION_PREF_NAME = "encryptedSessionPref"

    fun clearAllPreferences(context: Context) {
        // The list is mutable because names read from the default preferences are appended to it
        // before clearing.
        val allPrefNameSet = mutableListOf(
            APP_PREF_NAME,
            NEXON_COM_PREF_NAME,
            AUTH_PLUGIN_PRE_NAME,
            PUSH_PREF_NAME,
            PUSH_CLASS_PREF_NAME,
            PUSH_GCM_PREF_NAME,
            PROMOTION_PREF_NAME,
            EVE_PREF_NAME,
            STORE_PREF_NAME,
            APPLE_SIGNIN_PREF_NAME,
            ENCRYPTED_SESSION_PREF_NAME
        )

        val defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        // This string set holds further preference file names registered elsewhere; it is null
        // when nothing was ever registered.
        val commonSharePrefKeySet =
            defaultSharedPrefs.getStringSet("NXPCommonPrefKeySetName", null)

        commonSharePrefKeySet?.let {
            if (it.isNotEmpty()) {
                allPrefNameSet.addAll(it)
                // Once its names have been copied, the registry key is removed, so the registry
                // does not survive the reset.
                defaultSharedPrefs.edit().remove("NXPCommonPrefKeySetName").apply()
            }
        }

        clearPreferences(context, allPrefNameSet)
    }

    fun clearPreferences(context: Context, prefNameList: List<String>) {
        prefNameList.forEach {
            // A name with no stored data just gives empty preferences, so clearing it does
            // nothing. apply() writes in the background, so the clear may not be on disk when this
            // method returns.
            val sharedPreferences = context.getSharedPreferences(it, Context.MODE_PRIVATE)
            sharedPreferences.edit().clear().apply()
        }
    }

    /**
     * Each class must declare a static field named "finalizer" holding an NXPFinalizer. If a class
     * is missing from the classpath, lacks the field, or holds a null or wrongly typed value, an
     * exception is thrown, caught and logged.
     */
    fun disposeToyInstance(): Boolean {
        val clazzNames = arrayOf(
            "kr.co.callalin.npaccount.NPAccount",
            "com.callalin.platform.store.NexonStore",
            "kr.co.callalin.npaccount.billing.NXPBilling",
            "com.callalin.core_ktx.localization.NXPLocaleManager",
            "kr.co.callalin.npaccount.promotion.NXBannerManager",
            "kr.co.callalin.npaccount.board.NXBoardManager",
            "kr.co.callalin.npaccount.plate.NXToyPlateManager",
            "kr.co.callalin.npaccount.setting.NPOptionManager",
            "kr.co.callalin.npaccount.promotion.NPPromotionPrefCtl",
            "kr.co.callalin.npaccount.eve.NXPEvePrefCtl",
            "com.callalin.platform.store.vendor.VendorHolder",
            "kr.co.callalin.mdev.android.activity.NPActivityResultManager",
            "kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager",
            "kr.co.callalin.mdev.work.NXPJobManager",
            "kr.co.callalin.npaccount.auth.NXPProviderManager",
            "kr.co.callalin.npaccount.services.NXPService",
            "kr.co.callalin.npaccount.promotion.NPPromotionManager",
            "kr.co.callalin.npaccount.push.NXPPush",
            "kr.co.callalin.npaccount.security.device.NXPTrustedDevice",

            "com.callalin.platform.games.Games",
            "com.callalin.legacy.core.session.NXToySessionManager"
        )

        var ret = true
        for (clazzName in clazzNames) {
            try {
                val clazz = Class.forName(clazzName)
                val fieldFinalizer = clazz.getDeclaredField("finalizer")
                fieldFinalizer.isAccessible = true

                // Passing null as the receiver only works for static fields. An instance field
                // throws here and is caught below.
                val objFinalizer = fieldFinalizer.get(null)
                (objFinalizer as NXPFinalizer).finalize()
            } catch (e: Exception) {
                ToyLog.e("failed to finalize instance of $clazzName. exception : $e")
                // One failure makes the result false but does not stop the loop, so every class is
                // still attempted.
                ret = false
                e.printStackTrace()
            }
        }
        return ret
    }

    /**
     * Returns false when no context is available, or when any finalizer failed. In the second case
     * the preferences are already cleared and onCreate is not called.
     */
    fun resetApplication(): Boolean {
        NXPApplicationManager.run {
            // Inside run, applicationContext and baseContext are the manager's properties. The
            // local name shadows the property.
            val baseContext = applicationContext ?: baseContext
            baseContext?.let {
                clearAllPreferences(it)
                if (!disposeToyInstance()) {
                    return false
                }
                // A null application still returns true, even though onCreate is skipped.
                application?.let {
                    onCreate(it)
                }
                return true
            }
            return false
        }
    }
}
