/*
 * Routes activity results to one-shot callbacks keyed by request code. A registered callback gets
 * the first result for its code and is then dropped.
 */
package com.callalin.core_ktx.core.android

import android.content.Intent
import com.callalin.core_ktx.core.log.ToyLog
import java.util.concurrent.ConcurrentHashMap

object NXPActivityResultManager {
    private val activityResultCallbacks =
        ConcurrentHashMap<Int, ActivityResultCallback>()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // remove rather than get makes each callback fire at most once. An unregistered code finds
        // null and is only logged.
        val callback = activityResultCallbacks.remove(requestCode)
        ToyLog.d("onActivityResult(). requestCode :$requestCode, callback :$callback")

        callback?.onActivityResult(requestCode, resultCode, data)
    }

    fun registerActivityResultCallback(
        requestCode: Int,
        callback: ActivityResultCallback?
    ) {
        if (callback != null) {
            // A later registration for the same code replaces the earlier callback, and a null
            // callback is ignored.
            activityResultCallbacks.put(requestCode, callback)
        }
    }

    interface ActivityResultCallback {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
