package kr.co.callalin.npaccount.listener

import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult

/**
 * Receives a user's consent state for a placement, as read or as just sent.
 */
fun interface NXPUserConsentStateListener {
    fun onResult(consentStateResult: NXPUserConsentStateResult)
}
