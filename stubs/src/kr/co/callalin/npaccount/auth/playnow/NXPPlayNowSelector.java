// Stand-in for the sign-in system's PlayNow selector, which is not rebuilt here: there is no
// PlayNow account to show a code for, so it tells the player so and answers the listener with an
// error.
package kr.co.callalin.npaccount.auth.playnow;

import android.app.Activity;
import android.widget.Toast;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core_ktx.core.NXPErrorCode;

import kr.co.callalin.toy.listener.NPListener;

public class NXPPlayNowSelector {
    static final String NOT_AVAILABLE = "PlayNow codes come from the sign-in system, which this build does not include.";

    public void showPlayNowCode(Activity activity, NPListener listener) {
        Toast.makeText(activity, NOT_AVAILABLE, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onResult(new NXToyResult(NXPErrorCode.UNKNOWN_ERROR.getCode(), NOT_AVAILABLE, ""));
        }
    }
}
