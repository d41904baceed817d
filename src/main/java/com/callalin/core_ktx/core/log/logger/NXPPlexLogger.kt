/*
 * Collects log entries as JSON in an in-memory buffer and posts them to a server in the
 * background. addLog masks personal data in the feature map, adds fixed fields such as time, level
 * and caller, and appends a request to logBuffer. A coroutine started in init walks the buffer
 * every 5 seconds and hands unsent entries to sendLogToServer, which marks them sent and enqueues
 * an OkHttp post. A response removes the entry, while a failure clears its sent flag so a later
 * pass retries it.
 */
package com.callalin.core_ktx.core.log.logger

import android.os.Bundle

import com.callalin.core_ktx.core.extensions.containsEmail
import com.callalin.core_ktx.core.extensions.getMaskedEmail
import com.callalin.core_ktx.core.log.NXPLogBaseData
import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo
import com.callalin.core_ktx.core.log.model.NXPToyLog
import com.callalin.core_ktx.core.networking.rpcs.log.NXPPlexLoggingRequest

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object NXPPlexLogger : NXPLogger() {
    /**
     * Milliseconds times 10000 plus a random 0..9998, so at 1000 ms the value lies between
     * 10000000 and 10009998; every entry from this process carries it.
     */
    private val instanceID = (System.currentTimeMillis() * 10000 + Random(
        System.currentTimeMillis()
    ).nextInt(9999)).toString()
    /**
     * Entries leave the buffer only when a response arrives. addLog, the periodic pass and the
     * response callbacks run on different threads, so the queue is a concurrent one.
     */
    val logBuffer = ConcurrentLinkedQueue<NXPPlexLoggingRequest>()
    /**
     * Once the buffer holds more than this many entries, addLog refuses entries below INFO.
     */
    private const val MAXIMUM_LOG_BUFFER_SIZE = 1000
    /**
     * Cap per pass; the check uses <= before counting, so one pass can send up to 201 entries.
     */
    private const val MAXIMUM_SEND_LOG_COUNT = 200
    /**
     * When false, a pass stops at the first unsent entry below INFO.
     */
    var sendToServer = false
    /**
     * One client for every post; callTimeout bounds each whole call at 10 seconds.
     */
    private val toyLogRequestClient = OkHttpClient().newBuilder().apply {
        callTimeout(10, TimeUnit.SECONDS)
    }.build()

    init {
        // Periodically sends buffered logs that have not been sent yet
        scheduleCoroutineAtFixedRate(CoroutineScope(Dispatchers.Default), 5.seconds) {
            logBuffer.run {
                var sentLogSize = 0
                forEach {
                    if (sentLogSize <= MAXIMUM_SEND_LOG_COUNT) {
                        // Entries already marked sent are skipped and do not count toward the cap.
                        if (!it.isSentLog) {
                            // Entries at INFO or above are always sent; lower ones only when
                            // sendToServer is set, otherwise the whole pass ends here.
                            if (NXPLogLevel.INFO.value <= it.toyLog.logLevel.value) {
                                sentLogSize++
                                NXPPlexLogger.sendLogToServer(it)
                            } else if (NXPPlexLogger.sendToServer) {
                                sentLogSize++
                                NXPPlexLogger.sendLogToServer(it)
                            } else return@run
                        }
                    } else return@run
                }
            }
        }
    }

    /**
     * Posts the stored JSON text to the entry's baseUrl asynchronously; the callbacks only change
     * isSentLog or the buffer.
     */
    private fun enqueueRequest(toyLogRequest: NXPPlexLoggingRequest) {
        val request: Request = Request.Builder().apply {
            url(toyLogRequest.baseUrl)
            post(
                toyLogRequest.toyLog.log.toByteArray().toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
                )
            )
        }.build()
        toyLogRequestClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Clearing the flag makes the next periodic pass send this entry again.
                toyLogRequest.isSentLog = false
            }

            override fun onResponse(call: Call, response: Response) {
                // OkHttp calls onResponse for any HTTP status, so error responses also drop the
                // entry. The body is not read; closing the response frees its connection.
                response.close()
                logBuffer.remove(toyLogRequest)
            }
        })
    }

    /**
     * Setting the flag before enqueueing keeps the next pass from sending the same entry again
     * while the call is in flight.
     */
    internal fun sendLogToServer(request: NXPPlexLoggingRequest) {
        request.isSentLog = true
        enqueueRequest(request)
    }

    override fun addLog(
        logLevel: NXPLogLevel,
        integrationTestCode: String?,
        message: String?,
        featureMap: Map<Any, Any?>?,
        stackTraceInfo: NXPStackTraceInfo
    ) {
        // Levels whose value is below DEBUG's are always dropped; levels below INFO's are dropped
        // once the buffer holds more than 1000 entries.
        if (logLevel.value < NXPLogLevel.DEBUG.value
            || (logLevel.value < NXPLogLevel.INFO.value && logBuffer.size > MAXIMUM_LOG_BUFFER_SIZE)
        ) return
        // Masked feature values go in first, so a feature key equal to a fixed field below, such
        // as message, is overwritten.
        val map = LinkedHashMap(maskPersonalDataInObject(featureMap) as? Map<Any?, Any?> ?: emptyMap())
        map["message"] = if (message.isNullOrBlank()) "" else message
        map["createDate"] = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS",
            Locale.getDefault()
        ).apply {
            // The timestamp is in UTC with milliseconds, whatever the device zone.
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Calendar.getInstance().time)
        map["logLevel"] = logLevel.toString()
        // Prefix plus a level group: with prefix k, ERROR gives k-error, INFO and DEBUG give
        // k-debug, DEVELOP and VERBOSE give k-verbose.
        map["log_type"] = "${NXPLogBaseData.plexIndexPatternKey}-${
            when (logLevel) {
                NXPLogLevel.ERROR -> {
                    "error"
                }

                NXPLogLevel.INFO, NXPLogLevel.DEBUG -> {
                    "debug"
                }

                NXPLogLevel.DEVELOP, NXPLogLevel.VERBOSE -> {
                    "verbose"
                }
            }
        }"
        map["className"] = stackTraceInfo.className
        map["methodName"] = stackTraceInfo.methodName
        map["lineNumber"] = stackTraceInfo.lineNumber
        map["instanceID"] = this.instanceID
        map["uuid"] = NXPLogBaseData.uuid
        map["uuid2"] = NXPLogBaseData.uuid2
        // Left out of the JSON when null or blank.
        if (!integrationTestCode.isNullOrBlank())
            map["integrationTestCode"] = integrationTestCode
        map["serviceID"] = NXPLogBaseData.serviceId
        map["npsn"] = NXPLogBaseData.userId
        // Only buffered here; the periodic pass in init sends it.
        logBuffer.add(NXPPlexLoggingRequest(NXPToyLog(logLevel, map.toJsonString())))
    }
}

/**
 * Returns the input with personal data hidden: strings containing an email are masked, data
 * classes, Bundles, lists and maps are walked recursively into maps or lists, and anything else
 * becomes its toString text. Null input gives null.
 */
internal fun maskPersonalDataInObject(sourceObjects: Any?): Any? {
    if (sourceObjects == null) return null
    when (sourceObjects) {
        is Byte, is Short, is Int, is Long, is Float, is Double, is String, is Char, is Boolean, is Void -> {
            if (sourceObjects::class.java.isPrimitive) return sourceObjects
            return if (sourceObjects is String) {
                if (sourceObjects.containsEmail()) sourceObjects.getMaskedEmail() else sourceObjects
            } else sourceObjects
        }

        else -> {
            // Data class properties are read by reflection into a name-to-value map, which is then
            // masked as a map.
            if (sourceObjects::class.isData) {
                val memberProperties =
                    sourceObjects::class.memberProperties.associateBy { it.name }
                val map = memberProperties.keys.associateWith {
                    memberProperties[it]?.call(sourceObjects)
                }
                return maskPersonalDataInObject(map)
            }
        }
    }
    when (sourceObjects) {
        is Bundle -> {
            val map = mutableMapOf<Any, Any>()
            sourceObjects.keySet().forEach { key ->
                val value = sourceObjects[key] ?: "null"
                map[key] = value
            }
            return maskPersonalDataInObject(map)
        }

        is List<*> -> {
            return sourceObjects.map { element -> maskPersonalDataInObject(element) }
        }

        is Map<*, *> -> {
            // Values stored under these keys are replaced with "hidden"
            val personalDataKeys = arrayOf(
                "pw",
                "password",
                "pass_word",
                "passwd",
                "token",
                "thirdPartyToken",
                "accessToken",
                "key_accessToken",
                "nptoken",
                "access_Token",
                "PhoneNumber",
                "Phone_Number"
            )
            val map = mutableMapOf<String, Any>()
            sourceObjects.keys.forEach { key ->
                if (key is String && personalDataKeys.any { value -> key.equals(value, true) }) {
                    map[key] = "hidden"
                } else {
                    // Null values, nested ones included, are stored as the string "null".
                    val value = maskPersonalDataInObject(sourceObjects[key]) ?: "null"
                    // Keys that are not Strings are written as their text.
                    map[key.toString()] = value
                }
            }
            return map
        }
    }
    return sourceObjects.toString()
}

/**
 * Serializes through org.json, so nested maps and lists become JSON objects and arrays.
 */
internal fun <K, V> HashMap<K, V>.toJsonString(): String {
    return JSONObject(this).toString()
}

/**
 * Reads every member property of the receiver's runtime class by reflection, keyed by name,
 * without masking.
 */
inline fun <reified T : Any> T.asMap(): Map<String, Any?> {
    return (this::class as KClass<T>).memberProperties.associate {
        it.name to it.get(this)
    }
}

/**
 * Runs action every period after initialDelay until scope is cancelled. Each tick launches a child
 * coroutine, and the shared mutex makes runs wait for one another, so with a 5 second period a run
 * taking 12 seconds delays the next runs instead of overlapping them.
 */
fun scheduleCoroutineAtFixedRate(
    scope: CoroutineScope,
    period: Duration,
    initialDelay: Duration = Duration.ZERO,
    action: RunnableCoroutine
) {
    scope.launch {
        delay(initialDelay)
        val mutex = Mutex()
        while (true) {
            launch {
                mutex.withLock {
                    action.run()
                }
            }
            delay(period)
        }
    }
}
