package kr.co.callalin.npaccount.auth.result.internal;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The result of a sign-in; result.loginResultType tells what kind of sign-in it was.
 */
public class ToyLoginResult extends NXToyResult {
    public final ResultSet result = new ResultSet();

    public ToyLoginResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet {
        public int loginResultType;
    }
}
