package com.callalin.core_ktx.core.log.logger

import android.util.Log
import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo
import com.callalin.core_ktx.core.log.model.NXPToyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import org.json.JSONObject
import kotlin.math.min

class NXPLogcatLogger : NXPLogger() {
    private val LOG_CHUNK_SIZE = 2048
    private val TOY_LOG_TAG = "[ToyLog]"
    private val CONTINUE_DELIMITER = "!CONTINUE!"
    /**
     * Unlimited capacity, so addLog hands the entry over without waiting for the consumer below.
     */
    private val channel = Channel<NXPToyLog>(Channel.UNLIMITED)

    init {
        // A single consumer drains the channel, so entries reach logcat in send order and chunks
        // of one entry are never interleaved with another entry.
        CoroutineScope(Dispatchers.IO).launch {
            for (toyLog in channel) {
                // Long messages are split into chunks; every chunk after the first is prefixed with CONTINUE_DELIMITER
                for (logIndex in toyLog.log.indices step LOG_CHUNK_SIZE) {
                    // min clamps the last chunk. A 5000-character log gives chunks at offsets 0,
                    // 2048 and 4096, of 2048, 2048 and 904 characters.
                    val log = toyLog.log.substring(logIndex, min(logIndex + LOG_CHUNK_SIZE, toyLog.log.length)).let {
                        if (logIndex > 0) CONTINUE_DELIMITER + it
                        else it
                    }
                    when (toyLog.logLevel) {
                        NXPLogLevel.VERBOSE -> Log.v(TOY_LOG_TAG, log)
                        // DEVELOP has no logcat level of its own and is written at debug level.
                        NXPLogLevel.DEVELOP, NXPLogLevel.DEBUG -> Log.d(TOY_LOG_TAG, log)
                        NXPLogLevel.INFO -> Log.i(TOY_LOG_TAG, log)
                        NXPLogLevel.ERROR -> Log.e(TOY_LOG_TAG, log)
                    }
                }
            }
        }
    }

    override fun addLog(
        logLevel: NXPLogLevel,
        integrationTestCode: String?,
        message: String?, featureMap: Map<Any, Any?>?,
        stackTraceInfo: NXPStackTraceInfo
    ) {
        // Null or empty messages are dropped even when a feature map or stack trace is given.
        if (message.isNullOrEmpty()) return

        // A null or empty code prints a single space instead of "<code> ". The message always ends
        // with a space before the feature JSON.
        var logMessage = "${if (integrationTestCode.isNullOrEmpty()) " " else "<$integrationTestCode> "}$message "
        if (!featureMap.isNullOrEmpty()) {
            logMessage += featureMap.toJsonString()
        }
        logMessage += stackTraceInfo
        channel.trySend(NXPToyLog(logLevel, logMessage))
    }
}

private fun Map<out Any, Any?>.toJsonString(): String =
    JSONObject(this).toString()
