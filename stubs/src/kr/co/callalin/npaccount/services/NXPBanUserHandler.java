// Stand-in for the sign-in system's ban handler, which is not rebuilt here: it shows the result's
// text in an alert and, when the player confirms, passes the result on to its listener, if any.
package kr.co.callalin.npaccount.services;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

public class NXPBanUserHandler implements NPListener {
    private final Activity activity;
    private final NPListener listener;

    public NXPBanUserHandler(Activity activity, NPListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        new NXPAlertDialog.Builder(activity)
                .setMessage(result.errorText)
                .setPositiveButton(activity.getString(R.string.confirm), view -> {
                    if (listener != null) listener.onResult(result);
                })
                .create()
                .show();
    }
}
