package com.callalin.core_ktx.core.android

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.callalin.core_ktx.core.utils.canSnsConnectWithGuest
import com.callalin.core_ktx.core.utils.getAmazonApiKey
import com.callalin.core_ktx.core.utils.getAmazonClientId
import com.callalin.core_ktx.core.utils.getAmazonGameId
import com.callalin.core_ktx.core.utils.getAnalyticsRegionHost
import com.callalin.core_ktx.core.utils.getAnalyticsServiceID
import com.callalin.core_ktx.core.utils.getGameID
import com.callalin.core_ktx.core.utils.getGoogleClientId
import com.callalin.core_ktx.core.utils.getGoogleGameAppId
import com.callalin.core_ktx.core.utils.getGoogleRedirectUrl
import com.callalin.core_ktx.core.utils.getGoogleWebClientId
import com.callalin.core_ktx.core.utils.getNexonEventKeysDebugMode
import com.callalin.core_ktx.core.utils.getNxLogFieldFilterTypeExclude
import com.callalin.core_ktx.core.utils.getNxLogFieldFilterTypeHashing
import com.callalin.core_ktx.core.utils.getNxLogFieldFilterTypeMasking
import kotlin.jvm.Transient

abstract class NXPApplicationConfig(@Transient val contextInterface: NXPContextInterface) :
    NXPApplicationConfigInterface {
    override fun getAmazonApiKey(): String? {
        return getAmazonApiKey(meta)
    }

    override fun getAmazonClientId(): String? {
        return getAmazonClientId(meta)
    }

    override fun getAmazonGameId(): String? {
        return getAmazonGameId(meta)
    }

    override fun getAnalyticsRegionHost(): String? {
        return getAnalyticsRegionHost(meta)
    }

    override fun getAnalyticsServiceID(): String? {
        return getAnalyticsServiceID(meta)
    }

    /**
     * May be null. Then meta yields an empty Bundle and the NxLog filter getters return null.
     */
    protected val applicationContext: Context?
        get() = contextInterface.applicationContext

    override fun getGameId(): String? {
        return getGameID(meta)
    }

    override fun getGoogleClientId(): String? {
        return getGoogleClientId(meta)
    }

    override fun getGoogleGameAppId(): String? {
        return getGoogleGameAppId(meta)
    }

    override fun getGoogleRedirectUrl(): String? {
        return getGoogleRedirectUrl(meta)
    }

    override fun getGoogleWebClientId(): String? {
        return getGoogleWebClientId(meta)
    }

    /**
     * Queries PackageManager on every access, with no caching. Returns an empty Bundle when there
     * is no context or the manifest declares no meta-data, so the getters always receive a
     * non-null Bundle.
     */
    protected val meta: Bundle
        get() {
            try {
                val context = this.applicationContext

                val bundle = context?.run {
                    val ai = packageManager.getApplicationInfo(
                        packageName,
                        PackageManager.GET_META_DATA
                    )
                    ai.metaData
                }

                return bundle ?: Bundle()
            } catch (e: Exception) {
                throw e
            }
        }

    override fun getNexonEventKeysDebugMode(): Boolean {
        return getNexonEventKeysDebugMode(meta)
    }

    override fun getNxLogFieldFilterTypeExclude(): Array<String?>? {
        // The filter readers also need the context, so without an application context this returns
        // null instead of reading meta.
        return applicationContext?.run {
            return getNxLogFieldFilterTypeExclude(
                meta,
                this
            )
        }
    }

    override fun getNxLogFieldFilterTypeHashing(): Array<String?>? {
        return applicationContext?.run {
            return getNxLogFieldFilterTypeHashing(
                meta,
                this
            )
        }
    }

    override fun getNxLogFieldFilterTypeMasking(): Array<String?>? {
        return applicationContext?.run {
            return getNxLogFieldFilterTypeMasking(
                meta,
                this
            )
        }
    }

    override fun getSupportSnsConnectWithGuest(): Boolean {
        return canSnsConnectWithGuest(meta)
    }
}
