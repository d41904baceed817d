// Stand-in for the SDK's sign-in system, which is not rebuilt here: no sign-in provider or server
// is reached. It lets the account menu run. Logout ends the session and succeeds. A sign-in answers
// from this stand-in's own table of login types: LOGIN_TYPE_SIGNS_IN signs in at once (login result
// type 2); LOGIN_TYPE_NEEDS_PENDING_INFO answers NeedAuth and keeps the type as the pending
// authentication info, and the retry with it signs in (login result type 1); any other type fails.
// Signing in keeps the session and sets its login type.
package kr.co.callalin.npaccount.auth;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core_ktx.auth.NXPSession;
import com.callalin.core_ktx.auth.NXPSessionManager;
import com.callalin.core_ktx.core.NXPErrorCode;

import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.toy.listener.NPListener;

public class NXToyAuthManager {
    public static final int LOGIN_TYPE_SIGNS_IN = 101;
    public static final int LOGIN_TYPE_NEEDS_PENDING_INFO = 102;
    static final String NOT_AVAILABLE = "This account type cannot sign in: the sign-in system is not in this build.";

    private static final NXToyAuthManager instance = new NXToyAuthManager();
    private Integer pendingLoginType;

    public static NXToyAuthManager getInstance() {
        return instance;
    }

    public void changeAccount(Activity activity, int loginType, NPListener listener) {
        if (loginType == LOGIN_TYPE_SIGNS_IN) {
            listener.onResult(signIn(loginType, 2));
        } else if (loginType == LOGIN_TYPE_NEEDS_PENDING_INFO) {
            pendingLoginType = loginType;
            listener.onResult(new NXToyResult(AuthErrorCode.NeedAuth.value, "Authentication needed", ""));
        } else {
            listener.onResult(new NXToyResult(NXPErrorCode.UNKNOWN_ERROR.getCode(), NOT_AVAILABLE, ""));
        }
    }

    public void signInWithPendingAuthenticationInfo(Activity activity, NPListener listener) {
        if (pendingLoginType == null) {
            listener.onResult(new NXToyResult(NXPErrorCode.UNKNOWN_ERROR.getCode(), "No pending authentication", ""));
            return;
        }
        int loginType = pendingLoginType;
        pendingLoginType = null;
        listener.onResult(signIn(loginType, 1));
    }

    public void logout(Activity activity, NPListener listener) {
        NXPSessionManager.getInstance().setSession(null);
        listener.onResult(new NXToyResult(NXPErrorCode.SUCCESS.getCode(), "", ""));
    }

    private ToyLoginResult signIn(int loginType, int loginResultType) {
        NXPSession session = NXPSessionManager.getInstance().getSession();
        NXPSessionManager.getInstance().setSession(new NXPSession(session.getUserId(), session.getNptoken(), session.getGuid(), loginType));
        ToyLoginResult result = new ToyLoginResult(NXPErrorCode.SUCCESS.getCode(), "", "");
        result.result.loginResultType = loginResultType;
        return result;
    }
}
