package com.callalin.core_ktx.core.log

import android.content.pm.PackageManager
import com.callalin.core_ktx.core.log.constant.NXPIntegrationTestCode
import com.callalin.core_ktx.core.log.constant.NXPLogLevel

/**
 * Each method forwards to NXPLogManager with a fixed level. Callers should call these methods
 * directly, because the logged location relies on stack depth.
 */
object ToyLog {
    /**
     * This is the only method that passes a caller-chosen integration test code. It logs at DEBUG.
     */
    fun it(integrationTestCode: NXPIntegrationTestCode, message: String) {
        NXPLogManager.log(NXPLogLevel.DEBUG, integrationTestCode, message, emptyMap())
    }

    /**
     * 개발자 필수 로그 Develop log
     */
    @JvmStatic
    fun dd(message: String) {
        NXPLogManager.log(
            NXPLogLevel.DEVELOP, NXPIntegrationTestCode.NotDefine, message, emptyMap()
        )
    }

    /**
     * 일반적으로 출력하면 좋을 디버깅 로그 Debug log
     */
    @JvmStatic
    fun d(message: String) {
        NXPLogManager.log(
            logLevel = NXPLogLevel.DEBUG,
            integrationTestCode = NXPIntegrationTestCode.NotDefine,
            message = message,
            featureMap = emptyMap()
        )
    }

    /**
     * 모니터링으로 계속 볼 정보 ex -> 접속자 User id Info
     */
    @JvmStatic
    fun i(message: String) {
        NXPLogManager.log(
            logLevel = NXPLogLevel.INFO,
            integrationTestCode = NXPIntegrationTestCode.NotDefine,
            message = message,
            featureMap = emptyMap()
        )
    }

    /**
     * 디버깅 로그보다 더 상세한 즉 조금은 포괄적인 것까지 출력.
     */
    @JvmStatic
    fun v(message: String) {
        NXPLogManager.log(
            logLevel = NXPLogLevel.VERBOSE,
            integrationTestCode = NXPIntegrationTestCode.NotDefine,
            message = message,
            featureMap = emptyMap()
        )
    }

    fun setSendToServer(sendToServer: Boolean) {
        NXPLogManager.setSendToServer(sendToServer)
    }

    /**
     * 외부에서 주입한 PackageManager에서의 Toy Controller App 의 존재를 검사하여 Logcat 출력 여부 설정
     */
    fun setupLogcatLogger(packageManager: PackageManager) {
        NXPLogManager.setupLogcatLogger(packageManager)
    }

    /**
     * 에러 로그 Error log
     */
    @JvmStatic
    fun e(message: String) {
        NXPLogManager.log(
            NXPLogLevel.ERROR,
            NXPIntegrationTestCode.NotDefine,
            message,
            emptyMap()
        )
    }

    /**
     * Unlike the other methods, this passes the caller's feature map through to every logger.
     */
    fun i(message: String, features: Map<Any, Any?>) {
        NXPLogManager.log(NXPLogLevel.INFO, NXPIntegrationTestCode.NotDefine, message, features)
    }
}
