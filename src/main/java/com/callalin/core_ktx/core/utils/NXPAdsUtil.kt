/*
 * Reads the Google Play services advertising ID and limit-ad-tracking flag. getAdvertisingId
 * reports each outcome through its callback, with code 0 on success and the failure code plus a
 * message otherwise. getAdvertisingIdAfterCaching wraps it to store successful IDs in the common
 * preferences, and getCachedAdvertisingId reads them back without calling Play services.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController
import java.io.IOException

internal object NXPAdsUtil {

    /*
    *  AdvertisingId
    */
    fun getAdvertisingId(context: Context, listener: (error: NXPError?, adID: String, isLAT: Boolean) -> Unit) {
        // Failure defaults: an empty ID, the failed error code, no message and limit-ad-tracking
        // assumed on; only the success path overwrites them.
        var advertisingID = ""
        var error = NXPErrorCode.GOOGLE_GET_ADVERTISING_FAILED.code
        var message = ""
        var isLimitAdTracking = true
        try {
            // getAdvertisingIdInfo blocks and is not allowed on the main thread; if it throws for
            // that or any other unlisted reason, the generic Exception branch records the message.
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            advertisingID = "${info.id}"
            isLimitAdTracking = info.isLimitAdTrackingEnabled
            // Code 0 marks success for the listener, and the message becomes success.
            error = 0
            message = "success"
            ToyLog.d("getAdvertisingId :$advertisingID")
        } catch (e: IOException) {
            ToyLog.d("getAdvertisingId IOException:" + e.message)
            message = "getAdvertisingId IOException :" +  e.message
        } catch (e: GooglePlayServicesNotAvailableException) {
            ToyLog.d("google play service not available!!")
            message = "google play service not available!!"
        } catch (e: GooglePlayServicesRepairableException) {
            ToyLog.d("Google Play Services is not installed, up-to-date, or enabled")
            message = "Google Play Services is not installed, up-to-date, or enabled"
        } catch (e: Exception) {
            ToyLog.d("getAdvertisingId Exception :" + e.message)
            message = "getAdvertisingId Exception :" + e.message
        } finally {
            // The listener is always notified, with the outcome recorded so far
            listener.invoke(NXPError(error, message, ""), advertisingID, isLimitAdTracking)
        }
    }

    fun getAdvertisingIdAfterCaching(context: Context, listener: (error: NXPError?, adID: String, isLAT: Boolean) -> Unit) {
        getAdvertisingId(context) { error, adID, isLAT ->
            if(error?.errorCode == NXPErrorCode.SUCCESS.code)
                NXPCommonPreferenceController.setAdvertisingId(adID)
            listener(error, adID, isLAT)
        }
    }

    /**
     * Returns whatever the last successful caching stored.
     */
    fun getCachedAdvertisingId(): String? =NXPCommonPreferenceController.getAdvertisingId()

    /**
     * Unlike getAdvertisingId, failures are not reported through a callback: the I/O and two Play
     * services exceptions are rethrown wrapped in RuntimeException, and any other exception
     * propagates as is.
     */
    fun isLimitAdTrackingEnabled(context: Context): Boolean {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
        } catch (e: IOException) {
            throw java.lang.RuntimeException(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            throw java.lang.RuntimeException(e)
        } catch (e: GooglePlayServicesRepairableException) {
            throw java.lang.RuntimeException(e)
        }
    }
}
