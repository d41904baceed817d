/*
 * A suspending task that scheduleCoroutineAtFixedRate runs repeatedly.
 */
package com.callalin.core_ktx.core.log.logger

fun interface RunnableCoroutine {
    suspend fun run()
}
