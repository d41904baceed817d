package com.callalin.core_ktx.core.utils

import android.content.Context
import android.widget.Toast

object NXPToastUtil {

    private const val SHORT_DELAY = 2600 // 2.6 seconds
    private const val LONG_DELAY = 4100 // 4.1 seconds
    /**
     * Total wait in ms before the next queued toast may show; it grows per call and shrinks as
     * each toast is posted.
     */
    private var delayMillis: Long = 0

    /**
     * 객체를 호출한 메서드가 생성한 토스트 부여
     *
     * @param context
     * @param message
     */
    fun show(context: Context, message: CharSequence) {
        show(context, message, Toast.LENGTH_SHORT)
    }

    /**
     * Toast 연속 출력
     *
     * @param context
     * @param message
     * @param duration
     */
    @Synchronized
    fun show(context: Context, message: CharSequence, duration: Int) {
        val delay = if (duration == Toast.LENGTH_LONG) LONG_DELAY else SHORT_DELAY

        // Three short toasts in a row are posted at 0, 2600 and 5200 ms, so they show one after
        // another.
        NXPActivityUtil.getMainHandler().postDelayed({
            // Uses the application context, so the posted task holds no Activity context.
            Toast.makeText(context.applicationContext, message, duration).show()
            synchronized(this) { delayMillis -= delay }
        }, delayMillis)

        delayMillis += delay
    }
}
