/*
 * Runs one unit of work on a worker thread and holds that thread until onComplete is called. It
 * then hands the result to dispatchResult on the main handler. Code started by startTask must lead
 * to an onComplete call, or run stays blocked.
 */
package com.callalin.core_ktx.core.utils.concurrent

import androidx.annotation.WorkerThread
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPActivityUtil
import java.util.concurrent.CountDownLatch

abstract class NXPSerialTask<T, R>(private val callback: T) : Runnable {
    private val countDownLatch = CountDownLatch(1)

    abstract fun dispatchResult(callback: T, result: R)

    @WorkerThread
    abstract fun startTask()

    fun onComplete(result: R) {
        NXPActivityUtil.getMainHandler().post {
            dispatchResult(callback, result)
        }
        countDownLatch.countDown()
    }

    override fun run() {
        try {
            startTask()
            countDownLatch.await()
        } catch (e: Exception) {
            ToyLog.e("SerialTask exception [${e.localizedMessage}], stackTrace: ${e.stackTrace.joinToString()}")
        }
    }
}
