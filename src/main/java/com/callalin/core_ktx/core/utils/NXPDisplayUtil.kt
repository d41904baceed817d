package com.callalin.core_ktx.core.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Converts between dp and pixels using display density.
 */
object NXPDisplayUtil {

    /**
     * density 변환
     */
    fun dipToPix(context: Context, dip: Double): Int {
        // The result is truncated: 1.5 dip at density 2.625 gives 3.9375, returned as 3.
        return (dip * context.resources.displayMetrics.density).toInt()
    }

    /**
     * px to dip
     */
    fun pxToDp(px: Float): Float {
        // Uses system resources rather than a Context; densityDpi 480 gives a factor of 3, so 30
        // px is 10 dp.
        return px / (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * dip to px
     */
    fun dpToPx(dp: Float): Float {
        return dp * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
