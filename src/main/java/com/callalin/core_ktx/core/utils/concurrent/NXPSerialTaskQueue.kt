/*
 * Serializes NXPSerialTask runs on one single-thread executor guarded by lock. Each task blocks
 * its thread until onComplete, so the next task starts only after the previous one finishes.
 * Shutting down drops the executor, and the next submit creates a fresh one.
 */
package com.callalin.core_ktx.core.utils.concurrent

import com.callalin.core_ktx.core.log.ToyLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class NXPSerialTaskQueue {
    private val lock = Any()
    private var executor: ExecutorService? = null

    init {
        executor = Executors.newSingleThreadExecutor()
    }

    fun shutdown() {
        synchronized(lock) {
            executor?.let {
                ToyLog.dd("${it.toString()} shutdown.")
                it.shutdown()
                executor = null
            }
        }
    }

    fun shutdownNow(): List<Runnable> =
            synchronized(lock) {
                executor?.let {
                    ToyLog.dd("${it.toString()} shutdownNow.")
                    val list = it.shutdownNow()
                    executor = null
                    return list
                }
                return emptyList()
            }

    /**
     * A shutdown leaves executor null, so a later submit starts a new single-thread executor
     * instead of failing.
     */
    fun submit(task: NXPSerialTask<*,*>): Future<*> =
            synchronized(lock) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor()
                }
                return executor!!.let {
                    ToyLog.dd("${it.toString()} submit. task:$task")
                    return it.submit(task)
                }
            }
}
