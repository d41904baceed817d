package com.callalin.core_ktx.core.log.logger

import android.os.Bundle

import com.callalin.core_ktx.core.extensions.containsEmail
import com.callalin.core_ktx.core.extensions.getMaskedEmail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONObject

import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.time.Duration

/**
 * Strings containing an email are masked and sensitive map keys become "hidden". Bundles, lists
 * and maps are walked recursively; other objects become toString().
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
            return sourceObjects.map { iterator -> maskPersonalDataInObject(iterator) }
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

internal fun <K, V> HashMap<K, V>.toJsonString(): String {
    // org.json serialises nested maps and lists as JSON objects and arrays.
    return JSONObject(this as Map<*, *>).toString()
}

inline fun <reified T : Any> T.asMap(): Map<String, Any?> {
    return (this::class as KClass<T>).memberProperties.associate {
        it.name to it.get(this)
    }
}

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
            // Each tick launches a child and the delay continues at once, so the period is
            // measured from tick start. The mutex keeps runs from overlapping; a slow run makes
            // later ticks queue. The loop runs until the scope is cancelled.
            launch {
                mutex.withLock {
                    action.run()
                }
            }
            delay(period)
        }
    }
}
