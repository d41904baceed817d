/*
 * Implements part of NXPApplicationConfigInterface by reading values from the host app's manifest
 * meta-data and leaves the other members to subclasses. Each getter reads meta afresh. meta asks
 * PackageManager for the current application context's ApplicationInfo with GET_META_DATA and
 * falls back to an empty Bundle when there is no context or no meta-data. The Bundle extension
 * functions then pick out individual keys. The NxLog filter getters also pass the context to their
 * extensions and return null when no context is available.
 */
package com.callalin.core_ktx.core.android

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.callalin.core_ktx.core.utils.canSnsConnectWithGuest
import com.callalin.core_ktx.core.utils.amazonApiKey
import com.callalin.core_ktx.core.utils.amazonClientId
import com.callalin.core_ktx.core.utils.amazonGameId
import com.callalin.core_ktx.core.utils.analyticsRegionHost
import com.callalin.core_ktx.core.utils.analyticsServiceID
import com.callalin.core_ktx.core.utils.gameID
import com.callalin.core_ktx.core.utils.googleClientId
import com.callalin.core_ktx.core.utils.googleGameAppId
import com.callalin.core_ktx.core.utils.googleRedirectUrl
import com.callalin.core_ktx.core.utils.googleWebClientId
import com.callalin.core_ktx.core.utils.nexonEventKeysDebugMode
import com.callalin.core_ktx.core.utils.getNxLogFieldFilterTypeExclude
import com.callalin.core_ktx.core.utils.getNxLogFieldFilterTypeHashing
import com.callalin.core_ktx.core.utils.getNxLogFieldFilterTypeMasking
import kotlin.jvm.Transient

abstract class NXPApplicationConfig(@Transient val contextInterface: NXPContextInterface) :
    NXPApplicationConfigInterface {
    override fun getAmazonApiKey(): String? {
        return meta.amazonApiKey
    }

    override fun getAmazonClientId(): String? {
        return meta.amazonClientId
    }

    override fun getAmazonGameId(): String? {
        return meta.amazonGameId
    }

    override fun getAnalyticsRegionHost(): String? {
        return meta.analyticsRegionHost
    }

    override fun getAnalyticsServiceID(): String? {
        return meta.analyticsServiceID
    }

    /**
     * May be null. Then meta yields an empty Bundle and the NxLog filter getters return null.
     * A config restored from preferences by Gson has no contextInterface (it is transient): it
     * reads the SDK's own, NXPApplicationManager.
     */
    protected val applicationContext: Context?
        get() = ((contextInterface as NXPContextInterface?) ?: NXPApplicationManager).applicationContext

    override fun getGameId(): String? {
        return meta.gameID
    }

    override fun getGoogleClientId(): String? {
        return meta.googleClientId
    }

    override fun getGoogleGameAppId(): String? {
        return meta.googleGameAppId
    }

    override fun getGoogleRedirectUrl(): String? {
        return meta.googleRedirectUrl
    }

    override fun getGoogleWebClientId(): String? {
        return meta.googleWebClientId
    }

    /**
     * This is a computed property, so every getter call queries PackageManager again and nothing
     * is cached.
     */
    protected val meta: Bundle
        get() {
            // The catch rethrows the same exception unchanged, so a failed lookup propagates to
            // whoever called the getter.
            try {
                val context = this.applicationContext

                val bundle = context?.run {
                    val ai = packageManager.getApplicationInfo(
                        packageName,
                        PackageManager.GET_META_DATA
                    )
                    ai.metaData
                }

                // ApplicationInfo.metaData is null when the manifest declares no meta-data, and a
                // null context skips the lookup entirely; both cases give an empty Bundle.
                return bundle ?: Bundle()
            } catch (e: Exception) {
                throw e
            }
        }

    override fun getNexonEventKeysDebugMode(): Boolean {
        return meta.nexonEventKeysDebugMode
    }

    override fun getNxLogFieldFilterTypeExclude(): Array<String>? {
        // The inner return leaves the getter with the extension's result. When applicationContext
        // is null, run is skipped and the getter returns null without touching meta.
        return applicationContext?.run {
            return meta.getNxLogFieldFilterTypeExclude(this)
        }
    }

    override fun getNxLogFieldFilterTypeHashing(): Array<String>? {
        // Same pattern as the exclude filter: null without a context, otherwise the hashing list
        // read through the context.
        return applicationContext?.run {
            return meta.getNxLogFieldFilterTypeHashing(this)
        }
    }

    override fun getNxLogFieldFilterTypeMasking(): Array<String>? {
        // Same pattern again, for the masking list.
        return applicationContext?.run {
            return meta.getNxLogFieldFilterTypeMasking(this)
        }
    }

    override fun getSupportSnsConnectWithGuest(): Boolean {
        return meta.canSnsConnectWithGuest()
    }
}
