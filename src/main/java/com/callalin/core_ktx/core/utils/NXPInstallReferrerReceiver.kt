/*
 * Receives install-referrer broadcasts, logs the referrer and the broadcast result details, then
 * forwards the same intent to every receiver class named in this receiver's own manifest
 * meta-data.
 */
package com.callalin.core_ktx.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.callalin.core_ktx.core.log.ToyLog

/**
 * This class is installReferrer broadcast receiver interface class
 */
class NXPInstallReferrerReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val referrer = intent?.getStringExtra("referrer")
        ToyLog.dd("isOrderedBroadCast:${isOrderedBroadcast}, resultCode:$resultCode, resultData:$resultData")
        ToyLog.dd("onReceive Context:${context} intent:${intent}")
        ToyLog.dd("referrer:$referrer")
        dispatchEvent(context, intent)
    }

    private fun dispatchEvent(context: Context, intent: Intent?) {
        if( intent == null)
            return
        try {
            ToyLog.dd("componentName:${intent.component}")
            if( intent.component == null)
                return
            // Looks up this component's own manifest entry with GET_META_DATA so its meta-data
            // bundle is filled in.
            val receiver = context.packageManager.getReceiverInfo(intent.component!!, PackageManager.GET_META_DATA)
            // Each meta-data value is treated as a fully qualified BroadcastReceiver class name;
            // keys only appear in the log. With no meta-data, the loop runs zero times.
            for (key in receiver.metaData?.keySet().orEmpty()) {
                val value = receiver.metaData.getString(key)
                ToyLog.dd("meta key:$key, meta value:$value")

                try {
                    // The class needs a public no-argument constructor. A missing class, a
                    // non-string value, a constructor error, or an exception from that receiver's
                    // onReceive is logged, and the loop moves to the next entry.
                    val cls = Class.forName(value)
                    val instance: BroadcastReceiver? = cls.newInstance() as BroadcastReceiver?
                    instance?.onReceive(context, intent)
                } catch (e: Exception) {
                    ToyLog.dd("BroadcastReceiver class not found. name:$value")
                }
            }

        } catch (e: PackageManager.NameNotFoundException) {
            ToyLog.dd("Package name not found. error:$e")
        }
    }
}
