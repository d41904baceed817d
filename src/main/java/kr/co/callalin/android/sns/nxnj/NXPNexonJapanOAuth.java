/*
 * Runs a sign-in through a web page shown in a dialog and reports one result to an NPAuthListener.
 * signIn opens the login URL of the configured server and registers two callback scheme URLs. The
 * success URL is parsed for the member id and email, which are put into a Bundle; the close URL
 * reports a cancel. The dialog's own close listener also reports a cancel. Because invokeResult
 * clears the listener under lockObject, only the first of these reports reaches the caller.
 */
package kr.co.callalin.android.sns.nxnj;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface;
import com.callalin.core_ktx.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.mdev.android.web.NXPWebSchemeActionListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;

public class NXPNexonJapanOAuth {

    /**
     * Resolved once per instance from the application config; the login page is this base plus
     * "/login".
     */
    private final String URL_DEFAULT = NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.NexonJapan);
    private final String URL_LOGIN = URL_DEFAULT+"/login";

    /**
     * signIn registers each of these as a scheme action, so the page reports success or closing by
     * loading one of them.
     */
    private final String CALLBACK_URL_DEFAULT = "nxptoy://toylogin.example";
    private final String CALLBACK_URL_CLOSE = CALLBACK_URL_DEFAULT + "/webviewclose";
    private final String CALLBACK_URL_AUTH_SUCCESS = CALLBACK_URL_DEFAULT + "/authsuccess";

    // result code reported when the user cancels the login
    private static final int LOGIN_CANCELED_CODE = 90201;

    /**
     * Nulled by invokeResult after the first report, which limits the caller to a single callback.
     */
    private NPAuthListener resultListener = null;
    private final Object lockObject = new Object();

    private NXPWebDialog webDialog;

    private NXToyLocaleManager localeManager;

    NXPNexonJapanOAuth(NPAuthListener npAuthListener) {
        resultListener = npAuthListener;

        localeManager = NXToyLocaleManager.getInstance();
    }

    /**
     * Clears the field before dismissing, under the same lock as invokeResult, so repeated calls
     * dismiss at most once.
     */
    private void dismissDialog() {
        synchronized (lockObject) {
            NPDialogBase dialog = webDialog;
            webDialog = null;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * onResult runs while lockObject is held; later calls find the field null and report nothing.
     */
    private void invokeResult(int nResultCode, String resultMsg, Bundle bundleResultData) {
        synchronized (lockObject) {
            NPAuthListener listener = resultListener;
            resultListener = null;
            if (listener != null) {
                listener.onResult(nResultCode, resultMsg, bundleResultData);
            }
        }

    }

    private NXPWebSchemeActionListener getCloseWebListener() {
        return new NXPWebSchemeActionListener() {
            public void actionPerformed(String actionId, String webUrl) {
                // Cancel is reported before dismissing, so if dismissing fires the dialog's close
                // listener, its second cancel finds no listener.
                invokeResult(LOGIN_CANCELED_CODE, localeManager.getString(R.string.npres_logincancel), null);
                dismissDialog();
            }
        };
    }

    private NXPWebSchemeActionListener getLoginSuccessListener() {
        return new NXPWebSchemeActionListener() {
            @Override
            public void actionPerformed(String actionId, String webUrl) {

                String memberSN = getValueFromSchemeData("memberSN=",webUrl);
                String email = getValueFromSchemeData("email=",webUrl);

                Bundle bundleResultData = new Bundle();
                bundleResultData.putString("KEY_ID", memberSN);
                // This flow yields no token, so the key holds an empty string and only the id and
                // email carry data.
                bundleResultData.putString("KEY_ACCESSTOKEN", "");
                bundleResultData.putString("KEY_EMAIL", email);

                invokeResult(NXToyErrorCode.SUCCESS.getCode(), "", bundleResultData);
                dismissDialog();
            }
        };
    }

    /**
     * Splits the source on "&" and returns the text after the key from the last segment that
     * starts with it, with no decoding. For "a=1&memberSN=42&email=x" and key "memberSN=" it
     * returns "42"; a key that begins no segment yields "".
     */
    private @NonNull String getValueFromSchemeData(@NonNull String key, String source) {

        final String[] Query = source.split("&");

        String value = "";

        for(String q: Query) {
            if(!q.startsWith(key)) {
                continue;
            }

            value = q.substring(key.length());
        }

        return value;
    }

    private void showWeb(Activity activity, NXPWebInfo nxpWebInfo) {
        // Kept in the field so dismissDialog can close the dialog after a scheme callback.
        webDialog = NXPWebDialog.newInstance(activity, nxpWebInfo, true);
        webDialog.setCloseListener(new NPCloseListener() {
            @Override
            public void onClose(NXToyCloseResult result) {
                // Covers the dialog closing without a scheme callback; after a success or close
                // callback the listener is already null, so nothing more is reported.
                invokeResult(LOGIN_CANCELED_CODE, localeManager.getString(R.string.npres_logincancel), null);
            }
        });
        webDialog.showDialog(activity, "NXPWebDialog");
    }

    public void signIn(Activity activity) {
        NXPWebInfo nxpWebInfo = new NXPWebInfo(URL_LOGIN);
        // Both scheme actions must be added before showWeb, since the dialog is built from this
        // NXPWebInfo.
        nxpWebInfo.setTitleBar(false);
        nxpWebInfo.addSchemeAction(CALLBACK_URL_AUTH_SUCCESS, getLoginSuccessListener());
        nxpWebInfo.addSchemeAction(CALLBACK_URL_CLOSE, getCloseWebListener());
        showWeb(activity, nxpWebInfo);
    }
}
