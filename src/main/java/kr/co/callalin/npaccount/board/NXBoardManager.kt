/*
 * Reads or sends one placement's consent through NXPUserConsent, keyed by the configured game id
 * and the current session's guid. Both calls pass their callback to dispatch, which turns either
 * the error or the response into an NXPUserConsentStateResult. showWeb stands apart: it opens an
 * NXPWebDialog for a page and attaches the close listener before the dialog is shown.
 */
package kr.co.callalin.npaccount.board

import android.app.Activity
import android.content.Context
import com.callalin.core_ktx.auth.NXPSessionManager
import com.callalin.core_ktx.core.NXPErrorCode
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPUserConsentResponse
import com.callalin.core_ktx.core.utils.NXPActivityUtil
import com.callalin.core_ktx.operate.userconsent.NXPUserConsent
import kr.co.callalin.mdev.android.web.NXPWebInfo
import kr.co.callalin.npaccount.board.result.NXPUserConsentStateResult
import kr.co.callalin.npaccount.listener.NPCloseListener
import kr.co.callalin.npaccount.listener.NXPUserConsentStateListener
import kr.co.callalin.toy.android.ui.board.NXPWebDialog

/**
 * Reads and sends the signed-in user's consent for a placement of this game, and reports the
 * state on the UI thread.
 */
object NXBoardManager {
    @JvmStatic
    fun getInstance(): NXBoardManager = this

    fun getUserConsentState(context: Context, placementCode: String, listener: NXPUserConsentStateListener) {
        NXPUserConsent.getUserConsent(gameId(), guid(), placementCode) { response, error -> dispatch(listener, response, error) }
    }

    fun setUserConsentState(context: Context, placementCode: String, agree: Boolean, listener: NXPUserConsentStateListener) {
        NXPUserConsent.sendUserConsent(gameId(), guid(), placementCode, agree) { response, error -> dispatch(listener, response, error) }
    }

    /** Shows the page in the web dialog; the listener hears when it closes. */
    fun showWeb(activity: Activity, info: NXPWebInfo, isLegacy: Boolean, listener: NPCloseListener?) {
        // The close listener is set before showDialog, so any close after the dialog appears
        // reaches it; a null listener is passed on as it is.
        NXPWebDialog.newInstance(activity, info, isLegacy).apply { setCloseListener(listener) }.showDialog(activity, NXPWebDialog.TAG)
    }

    private fun gameId() = NXPApplicationConfigManager.getInstance().getGameId()

    /**
     * With no valid session, guid falls back to an empty string rather than null, so the request
     * still goes out.
     */
    private fun guid() = NXPSessionManager.getInstance().getValidSession()?.guid ?: ""

    private fun dispatch(listener: NXPUserConsentStateListener, response: NXPResponse?, error: NXPError?) {
        // An error wins: its code, text and detail pass through unchanged, and the consent fields
        // are left unset.
        val result = if (error != null) {
            NXPUserConsentStateResult(error.errorCode, error.errorText, error.errorDetail)
        } else {
            // Without an error, the response is cast to NXPUserConsentResponse; the cast throws if
            // the response is null or of another type.
            NXPUserConsentStateResult(NXPErrorCode.SUCCESS.code, "", "").apply {
                val consent = response as NXPUserConsentResponse
                result.agreementStatus = consent.agreementStatus.value
                // A missing agreedAt becomes an empty string, so this field of the result is never
                // null.
                result.agreedAt = consent.agreedAt ?: ""
            }
        }
        // The listener runs on the UI thread whichever thread the callback came on, so it may
        // touch views.
        NXPActivityUtil.runOnUiThread { listener.onResult(result) }
    }
}
