/*
 * Runs Work tasks through NXPSerialTaskQueue. Each task logs its start, then starts a thread that
 * sleeps and calls onComplete, and dispatchResult logs the result together with the looper it runs
 * on. The expected event order shows that every task starts only after the previous one has
 * reported, and that results are delivered on the main looper.
 */
package com.callalin.core_ktx.core.utils.concurrent

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class NXPSerialTaskQueueTest {
    /**
     * A synchronized list, because entries are added from task code and from the main looper.
     */
    private val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * events is passed as the task's callback, which dispatchResult receives.
     */
    private inner class Work(val name: String, val millis: Long) : NXPSerialTask<MutableList<String>, String>(events) {
        override fun startTask() {
            events += "start $name"
            // onComplete is called from the sleeping thread, not from startTask, so a task counts
            // as finished only when that thread ends.
            Thread { Thread.sleep(millis); onComplete(name) }.start()
        }

        override fun dispatchResult(callback: MutableList<String>, result: String) {
            callback += "done $result on ${if (Looper.myLooper() == Looper.getMainLooper()) "main" else "worker"}"
        }
    }

    @Test
    fun aTaskStartsOnlyAfterThePreviousOneReported() {
        val queue = NXPSerialTaskQueue()
        // "a" sleeps 200 ms and "b" not at all, yet "start b" still follows "start a".
        val first = queue.submit(Work("a", 200))
        queue.submit(Work("b", 0)).get()
        first.get()
        queue.shutdown()
        // A task submitted after shutdown is still expected to start and report.
        queue.submit(Work("c", 0)).get()
        // Results wait on the main looper, so all three "done" entries come after the three
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("start a", "start b", "start c", "done a on main", "done b on main", "done c on main"), events)
    }
}
