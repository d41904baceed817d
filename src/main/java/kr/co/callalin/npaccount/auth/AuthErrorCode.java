package kr.co.callalin.npaccount.auth;

import com.callalin.core_ktx.core.NXPErrorCode;

/**
 * Sign-in error codes that callers tell apart. The sign-in server is not in this build, so the
 * numbers are this build's own; any other code converts to Unknown.
 */
public enum AuthErrorCode {
    NeedAuth(20001),
    UsingNpsnUserNeedResolve(20002),
    InactiveAccount(20003),
    WithdrawalProcessingByTheUser(20004),
    NsrrsBlockIdentityVerification(20005),
    NsrrsCommonBlock(20006),
    NotVerifiedKrpcUser(20007),
    Unknown(NXPErrorCode.UNKNOWN_ERROR.getCode());

    public final int value;

    AuthErrorCode(int value) {
        this.value = value;
    }

    public static AuthErrorCode convertIntErrorCodeToEnumErrorCode(int errorCode) {
        for (AuthErrorCode code : values()) {
            if (code.value == errorCode) return code;
        }
        return Unknown;
    }
}
