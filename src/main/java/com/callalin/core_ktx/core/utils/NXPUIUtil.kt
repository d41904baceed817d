package com.callalin.core_ktx.core.utils

import android.os.Build
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object NXPUIUtil {
    fun hideSystemUI(window: Window) {
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)

        // setDecorFitsSystemWindows exists only from API 30; the compat controller covers the bar
        // hiding on older levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Let the content extend behind the system bars
            window.setDecorFitsSystemWindows(false)
        }
        // Hide both the status bar and the navigation bar
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        // Configure the behavior of the hidden system bars
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
