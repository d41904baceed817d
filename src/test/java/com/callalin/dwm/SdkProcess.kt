package com.callalin.dwm

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager

/**
 * Android starts one Application per process, but Robolectric starts a new one for each test
 * method in the same JVM. Called after a test, this forgets the config of the application that
 * ends, so the next start begins as a new process does (with no config until onCreate).
 */
fun endAppProcess() {
    NXPApplicationConfigManager::class.java.getDeclaredField("applicationConfigInterface").apply {
        isAccessible = true
    }.set(NXPApplicationConfigManager.getInstance(), null)
}
