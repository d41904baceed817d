/*
 * Carries the outcome of a consent-state request: the inherited error code, text and detail, plus
 * a nested result set with the agreement status and the agreement time.
 */
package kr.co.callalin.npaccount.board.result

import com.callalin.core.requestpostman.result.NXClassInfo
import com.callalin.core.requestpostman.result.NXToyResult

/**
 * UserConsent 동의 상태 응답 객체
 */
class NXPUserConsentStateResult @JvmOverloads constructor(errorCode: Int = 0, errorText: String? = null, errorDetail: String? = null) :
    NXToyResult(errorCode, errorText, errorDetail) {

    inner class ResultSet : NXClassInfo() {
        var agreementStatus: Int = 0
        var agreedAt: String = ""
    }

    var result = ResultSet()
}
