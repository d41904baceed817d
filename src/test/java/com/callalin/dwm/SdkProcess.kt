package com.callalin.dwm

import android.os.Looper
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.stub.server.StandInServer
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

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

/** Runs the UI thread until the condition holds (answers come from the stand-in's thread). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/** A 200 whose gzip body breaks off half way, as when the network drops while it is read. */
fun brokenOffAnswer(): StandInServer.Reply {
    val gzip = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write("{\"errorCode\":0}".repeat(50).toByteArray()) } }
    return StandInServer.Reply(200, gzip.toByteArray().let { it.copyOf(it.size / 2) }, mapOf("Content-Encoding" to "gzip"))
}
