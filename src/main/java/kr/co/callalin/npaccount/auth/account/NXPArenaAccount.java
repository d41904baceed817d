/*
 * Deletes the logged-in account through a chain of asynchronous steps and reports the outcome
 * through AccountDeletionCallback. delete checks the session's login type, loads the user's mobile
 * and PC game lists, and hands them to authManager, which shows a confirmation alert using this
 * object's texts through AccountDeletionAlertInfo. Confirming sends the delete request. If the
 * server refuses deletion of a global account, an alert offers a customer-support web page.
 * Cancelling, closing that page and every failure reach the callback as NXPAuthError, while
 * success is reported as null.
 */
package kr.co.callalin.npaccount.auth.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.locale.NXPStringResourceReader;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.session.NXToySession;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;
import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.ui.common.NUIAlertDialog;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.auth.request.NXPDeleteAccountRequest;
import kr.co.callalin.npaccount.auth.result.NXPGetJoinServiceListByNpsnResult;
import kr.co.callalin.npaccount.auth.result.NXPToyDeleteAccountResult;
import kr.co.callalin.npaccount.listener.AlertDialogCallback;
import kr.co.callalin.toy.android.ui.board.NXPWebDialog;

public class NXPArenaAccount implements Account, AccountDeletionAlertInfo {
    @NonNull
    private final NXPStringResourceReader stringResourceReader;
    @NonNull
    private final NXToyAuthManager authManager;
    @NonNull
    private final NXToySession session;

    public NXPArenaAccount(
        @NonNull NXPStringResourceReader stringResourceReader,
        @NonNull NXToyAuthManager authManager,
        @NonNull NXToySession session
    ) {
        this.stringResourceReader = stringResourceReader;
        this.authManager = authManager;
        this.session = session;
    }

    @Override
    public void delete(@NonNull Activity activity, @NonNull AccountDeletionCallback callback) {
        int loginType = session.getType();
        // Only main-provider logins may continue; guests and users who are not logged in get
        // NotUsedGuestUserOrNotLoggedInUser at once, with no request sent.
        if (NXToyLoginType.isMainProviderType(loginType) == false) {
            String errorMessage = stringResourceReader.getString(R.string.npres_not_used_guest_user_or_not_logined_user_message);
            callback.onResult(new NXPAuthError(AuthErrorCode.NotUsedGuestUserOrNotLoggedInUser.value, errorMessage, errorMessage));
            return;
        }

        authManager.getServiceListByUser(loginType, response -> {
            // The cast assumes the service-list call delivers this result type; any other type
            // throws ClassCastException.
            NXPGetJoinServiceListByNpsnResult result = (NXPGetJoinServiceListByNpsnResult)response;
            // Any non-success code ends the flow with a fixed message about failing to load the
            // game list, but keeps the server's error code.
            if (result.errorCode != AuthErrorCode.Success.value) {
                String errorMessage = stringResourceReader.getString(R.string.npres_withdrawal_failed_load_playing_game_list);
                callback.onResult(new NXPAuthError(result.errorCode, errorMessage, errorMessage));
                return;
            }

            // this supplies the alert's title, description, question and button texts; the mobile
            // and PC lists fill its game list.
            authManager.showAlertForAccountDeletion(activity, result.result.mobileList, result.result.pcList, this, new AlertDialogCallback() {
                @Override
                public void onClickNegativeButton() {
                    callback.onResult(createCancelError());
                }

                @Override
                public void onClickPositiveButton() {
                    requestAccountDeletion(activity, callback);
                }
            });
        });
    }

    /**
     * One cancel outcome, shared by the confirmation alert's negative button and by the
     * global-account alert's cancel button and dismissal.
     */
    private NXPAuthError createCancelError() {
        String errorMessage = stringResourceReader.getString(R.string.npres_account_deletion_cancel_message);
        return new NXPAuthError(AuthErrorCode.UnregisterNexonAccountCancel.value, errorMessage, errorMessage);
    }

    private void requestAccountDeletion(@NonNull Activity activity, @NonNull AccountDeletionCallback callback) {
        NXPDeleteAccountRequest request = new NXPDeleteAccountRequest();
        // On Success the callback gets null, which signals that the account was deleted.
        NXToyRequestPostman.getInstance().postRequest(request, result -> {
            if (result.errorCode == AuthErrorCode.Success.value) {
                callback.onResult(null);
            } else if (result.errorCode == AuthErrorCode.CanNotDeleteGlobalAccount.value) {
                // The cast is needed to read csUrl, which only this result type carries for the
                // CanNotDeleteGlobalAccount case.
                NXPToyDeleteAccountResult deleteAccountResult = (NXPToyDeleteAccountResult)result;
                NUIAlertDialog dialog = new NUIAlertDialog(activity);
                dialog.setMessage(
                    stringResourceReader.getString(R.string.npres_global_account_deletion_cs_alert_message)
                );
                dialog.setPositiveButton(
                    stringResourceReader.getString(R.string.npres_continue),
                    new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String 아레나CS페이지_URL = NXStringUtil.getOrDefault(deleteAccountResult.result.csUrl, "https://support.vendor.example");
                        if (아레나CS페이지_URL.startsWith("https://") == false && 아레나CS페이지_URL.startsWith("http://") == false) {
                            아레나CS페이지_URL = "https://" + 아레나CS페이지_URL;
                        }
                        showArenaCSPage(activity, 아레나CS페이지_URL, callback);
                    }
                    }
                );
                dialog.setNegativeButton(
                    stringResourceReader.getString(R.string.npres_cancel),
                    new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            callback.onResult(createCancelError());
                    }
                    }
                );
                // Dismissing the alert without a button also counts as a cancel, so the callback
                // is still called.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        callback.onResult(createCancelError());
                    }
                });
                dialog.show();
            } else {
                // Other failures pass the server's code, text and detail through unchanged.
                callback.onResult(new NXPAuthError(result.errorCode, result.errorText, result.errorDetail));
            }
        });
    }

    private void showArenaCSPage(
        Activity activity,
        String arenaCSUrl,
        @NonNull AccountDeletionCallback callback
    ) {
        // The page is titled with the customer-center string; closing it reports ArenaCSPageClosed
        // rather than success, because no deletion took place.
        NXPWebInfo webInfo = new NXPWebInfo(arenaCSUrl);
        webInfo.setTitle(stringResourceReader.getString(R.string.npres_customer_center));

        NXPWebDialog webDialog = NXPWebDialog.newInstance(activity, webInfo, true);
        webDialog.setCloseListener(closeResult ->
            callback.onResult(
                new NXPAuthError(AuthErrorCode.ArenaCSPageClosed.value, "Arena CS page closed", "Arena CS page closed")
            )
        );
        webDialog.showDialog(activity, "NXPWebDialog");
    }

    @NonNull
    @Override
    public String getTitle() {
        // Returns the same word as getHighlightedText, so the alert's highlighted text matches its
        // title.
        return stringResourceReader.getString(R.string.npres_global_account_deletion_word);
    }

    @NonNull
    @Override
    public String getDescription() {
        return stringResourceReader.getString(R.string.npres_global_account_deletion_alert_description);
    }

    @NonNull
    @Override
    public String getQuestionText() {
        return stringResourceReader.getString(R.string.npres_global_account_deletion_alert_question_message);
    }

    @NonNull
    @Override
    public String getHighlightedText() {
        return stringResourceReader.getString(R.string.npres_global_account_deletion_word);
    }

    @NonNull
    @Override
    public String getCurrentPlayingGamesText() {
        return stringResourceReader.getString(R.string.npres_account_deletion_alert_play_game_list);
    }

    @NonNull
    @Override
    public String getConfirmButtonText() {
        return stringResourceReader.getString(R.string.confirm);
    }

    @NonNull
    @Override
    public String getCancelButtonText() {
        return stringResourceReader.getString(R.string.npres_cancel);
    }

    @NonNull
    @Override
    public String getUpdateIntervalText() {
        // This account type returns empty text for the update interval, as it does for the warning
        // text below.
        return "";
    }

    @NonNull
    @Override
    public String getWarningText() {
        return "";
    }
}
