/*
 * Reads screen size and network state, and fetches the App Set ID through Google Play services.
 * processGetAppSetId first returns any ID cached in NXPDevice, synchronously. Otherwise it queries
 * AppSet asynchronously, stores the result in NXPDevice and then reports it, so later calls are
 * answered from the cache. A null result, a failure and a cancellation each reach the listener
 * with its own NXPErrorCode value.
 */
package com.callalin.core_ktx.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.android.NXPDevice
import com.callalin.core_ktx.core.android.NXPDeviceListener
import com.callalin.core_ktx.core.log.ToyLog

object NXPDeviceUtil {

    fun getScreenHeight(wm: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        // getMetrics fills the new DisplayMetrics in place, and the method returns one field from
        // it.
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun getScreenWidth(wm: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun isAvailableNetwork(context: Context): Boolean {
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetworkInfo
        // With no active network the result is false, and a network that is still connecting
        // counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

    fun processGetAppSetId(context: Context, listener: NXPDeviceListener) {
        // Use the id already held by NXPDevice, if any.
        if (!NXPDevice.appSetId.isNullOrEmpty()) {
            ToyLog.dd(
                message = "processGetAppSetId() " +
                    "Scope[${NXPDevice.appSetScope}], ID[${NXPDevice.appSetId}] by NXPDevice"
            )
            // This callback runs before the method returns, while the task listeners below run
            // later.
            listener.onSuccessGetAppSetId(NXPDevice.appSetScope, NXPDevice.appSetId ?: "")
            return
        }

        val client = AppSet.getClient(context)
        val task: Task<AppSetIdInfo> = client.appSetIdInfo

        task.addOnSuccessListener { info ->
            if (info == null) {
                listener.onFailureGetAppSetId(
                    errorCode = NXPErrorCode.ID_FOR_VENDOR_FAIL_INFO.code,
                    errorMessage = "appSetIdInfo is null.",
                )
                return@addOnSuccessListener
            }

            ToyLog.dd(
                message = "processGetAppSetId() Scope[${info.scope}], ID[${info.id}] by AppSetInfo"
            )
            // Caches the result before notifying, so the listener and any later call see the same
            // scope and ID.
            NXPDevice.setAppSetIdInfo(scope = info.scope, id = info.id)
            listener.onSuccessGetAppSetId(info.scope, info.id)
        }
        // An exception without a message is reported with an empty message.
        task.addOnFailureListener { exception ->
            listener.onFailureGetAppSetId(
                errorCode = NXPErrorCode.ID_FOR_VENDOR_EXCEPTION.code,
                errorMessage = exception.localizedMessage ?: "",
            )
        }
        task.addOnCanceledListener {
            listener.onFailureGetAppSetId(
                errorCode = NXPErrorCode.ID_FOR_VENDOR_CANCEL.code,
                errorMessage = "processGetAppSetID canceled.",
            )
        }
    }
}
