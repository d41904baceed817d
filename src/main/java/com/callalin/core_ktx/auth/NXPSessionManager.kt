package com.callalin.core_ktx.auth

import android.content.Context
import android.content.SharedPreferences
import com.callalin.core_ktx.core.utils.NXPDisposalUtil
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.preference.NXPEncryptedSharedPreferences

/**
 * The signed-in player's session: user id (npsn), the SDK token, the guid and the login type.
 */
data class NXPSession(
    val userId: String = "0",
    val nptoken: String = "",
    val guid: String? = null,
    val type: Int = -1
)

/**
 * Keeps the SDK's session in its encrypted store, which a reset clears. Sign-in is done elsewhere
 * and hands the session over with setSession; with nothing saved there is no valid session.
 */
object NXPSessionManager {
    private const val KEY_SESSION = "session"
    private var preference: SharedPreferences? = null
    private var session = NXPSession()

    @JvmStatic
    fun getInstance(): NXPSessionManager = this

    fun initialize(context: Context) {
        preference = NXPEncryptedSharedPreferences(context, NXPDisposalUtil.ENCRYPTED_SESSION_PREF_NAME)
        session = preference?.getString(KEY_SESSION, null)
            ?.let { NXPJsonUtil.fromObject(it, NXPSession::class.java) } ?: NXPSession()
    }

    fun getSession(): NXPSession = session

    /**
     * A session counts only while it holds a token.
     */
    fun getValidSession(): NXPSession? = session.takeIf { it.nptoken.isNotEmpty() }

    val authRequestCredential: NXPSession get() = session

    /**
     * Saves the session, or removes it with null (sign-out).
     */
    fun setSession(newSession: NXPSession?) {
        session = newSession ?: NXPSession()
        preference?.edit()?.apply {
            if (newSession == null) remove(KEY_SESSION) else putString(KEY_SESSION, NXPJsonUtil.toJsonString(newSession))
        }?.apply()
    }
}
