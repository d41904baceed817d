// Stand-in for the sign-in system's login history screen, which is not rebuilt here: there is no
// login history to show, so it tells the player so.
package kr.co.callalin.toy.android.ui.auth.history;

import android.app.Activity;
import android.widget.Toast;

public class NXPLoginHistoryDialog {
    static final String NOT_AVAILABLE = "The login history comes from the sign-in system, which this build does not include.";

    public static NXPLoginHistoryDialog newInstance(Activity activity, NXPLoginHistoryAlertType alertType) {
        return new NXPLoginHistoryDialog();
    }

    public void showDialog(Activity activity, String tag) {
        Toast.makeText(activity, NOT_AVAILABLE, Toast.LENGTH_LONG).show();
    }
}
