package com.callalin.core_ktx.core.log

import android.content.pm.PackageManager
import android.util.Base64
import com.callalin.core_ktx.core.log.constant.NXPIntegrationTestCode
import com.callalin.core_ktx.core.log.constant.NXPLogLevel
import com.callalin.core_ktx.core.log.logger.NXPLogcatLogger
import com.callalin.core_ktx.core.log.logger.NXPLogger
import com.callalin.core_ktx.core.log.logger.NXPPlexLogger
import com.callalin.core_ktx.core.log.model.NXPStackTraceInfo
import java.security.MessageDigest

internal object NXPLogManager {
    /**
     * Insertion order decides which logger receives each entry first. The Plex logger is
     * registered here, ahead of any logcat logger added later.
     */
    private val loggers: LinkedHashMap<Class<out NXPLogger>, NXPLogger?> = linkedMapOf(
        NXPPlexLogger::class.java to NXPPlexLogger
    )

    fun log(
        logLevel: NXPLogLevel,
        integrationTestCode: NXPIntegrationTestCode,
        message: String,
        featureMap: Map<Any, Any?>?
    ) {
        if (loggers.isEmpty()) {
            return
        }

        val itc = integrationTestCode.getName()

        // Taken here so that the fixed frame depths in extractStackTrace match this call path.
        val stackTrace = extractStackTrace()

        loggers.forEach { (_, logger) ->
            logger?.addLog(logLevel, itc, message, featureMap, stackTrace)
        }
    }

    fun setSendToServer(sendToServer: Boolean) {
        (loggers[NXPPlexLogger::class.java] as NXPPlexLogger?)?.sendToServer = sendToServer
    }


    /**
     * 외부에서 주입한 PackageManager에서의 Toy Controller App 의 존재를 검사하여 Logcat 출력 여부 설정
     */
    fun setupLogcatLogger(packageManager: PackageManager) {
        // At most one logcat logger is added. Later calls do nothing once it exists.
        if (loggers[NXPLogcatLogger::class.java] != null) {
            return
        }
        if (isToyControllerAppInstalled(packageManager)) {
            loggers[NXPLogcatLogger::class.java] = NXPLogcatLogger()
        }
    }

    /**
     * 로깅 간소화를 위해 로그 메시지 외의 값들을 Map 형태로 바꾸기 위한 함수
     * @param args 변환할 (key : value) 배열 - 항상 (key, value) 쌍이 되어야 하며 그렇지 않은 경우 마지막 키의 값은 "null value"로 처리
     */
    private fun parseVarargs(vararg args: Any): Map<String, Any> {
        // ("a", 1, "b") gives {a=1, b="null value"}. A repeated key keeps its last value.
        return args.toList().chunked(2).associate {
            it[0].toString() to if (it.size >= 2) it[1] else "null value"
        }
    }

    /**
     * Logger 에 전달할 로그의 위치 정보 -> 호출 한 class의 위치를 표시하기 위하여 ToyLog 에서 호출 했을 경우
     * 한단계 더 들어가서 위치 파악
     */
    private fun extractStackTrace(): NXPStackTraceInfo {
        // The fixed depth assumes that only this method, log and one ToyLog method sit above the
        // caller. An extra wrapper layer shifts the reported location.
        var target = Thread.currentThread().stackTrace[5]

        // When frame 5 is still inside ToyLog, as when one ToyLog method calls another, step one
        // frame further out.
        if (target.className == ToyLog::class.java.name) {
            target = Thread.currentThread().stackTrace[6]
        }

        val lineNumber = target.lineNumber
        // Drops the package, so a.b.Foo becomes Foo.
        val className =
            target.className.substring(target.className.lastIndexOf(".") + 1, target.className.length)
        val methodName = target.methodName
        return NXPStackTraceInfo(
            className = className,
            methodName = methodName,
            lineNumber = "$lineNumber"
        )
    }

    /**
     * KEY Hash 를 통해 Toy Controller의 설치 여부 정보 확인
     */
    private fun isToyControllerAppInstalled(packageManager: PackageManager): Boolean {
        try {
            val packageInfo = packageManager.getPackageInfo(
                "com.callalin.platform.mobile.toycontroller",
                PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            if (signatures == null || signatures.isEmpty()) return false
            val md = MessageDigest.getInstance("SHA-1")
            for (signature in signatures) {
                // digest() resets md, so each signature is hashed on its own.
                md.update(signature.toByteArray())
                // Flag 0 is Base64.DEFAULT, which appends a newline. That is why the compared
                // value ends with "\n".
                val hash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                if (hash == "8bv6YOGFv0JgnF+aEwTIpKoHA3w=\n") {
                    return true
                }
            }
        } catch (ex: Exception) {
            // A missing package lands here and the method returns false.
            ToyLog.d("ToyControllerApp was not installed.")
        }
        return false
    }
}
