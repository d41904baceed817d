/*
 * Subclasses such as NXPLogcatLogger implement addLog, which takes a level, a nullable code,
 * message and feature map, and stack-trace info.
 */
package com.callalin.core_ktx.core.log.logger

import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo

abstract class NXPLogger {
    abstract fun addLog(logLevel: NXPLogLevel, integrationTestCode: String?, message: String?, featureMap: Map<Any, Any?>?, stackTraceInfo: NXPStackTraceInfo)
}
