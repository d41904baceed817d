/*
 * Converts between dp and px using the system display density; e.g. at densityDpi 480, 2f.dpToPx()
 * gives 6f.
 */
package com.callalin.core_ktx.core.extensions

import android.content.res.Resources
import android.util.DisplayMetrics

fun Float.dpToPx() = this.times(Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
fun Float.pxToDp() = this.div(Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
