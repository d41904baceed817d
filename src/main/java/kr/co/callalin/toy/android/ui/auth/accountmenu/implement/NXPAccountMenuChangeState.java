/*
 * Runs the account-change page of the account menu dialog. createView inflates the change view,
 * reads the session's login type, several preference flags and the "membershipList" argument, then
 * wires the click handlers. Tapping a membership button sends its Integer tag to the auth
 * manager's changeAccount with loginListener, and a loading dialog stays up until the result comes
 * back. On success the result goes to the dialog's listener and the dialog closes, after a
 * confirmation alert when loginResultType is 2. Errors are routed by auth error code to a
 * pending-authentication retry, a ban popup, direct dispatch or an error alert. createView must
 * run first, because it sets every shared field.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager;
import com.callalin.core_ktx.core.utils.preference.NXPCommonPreferenceController;
import com.callalin.core_ktx.core.NXPErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core_ktx.auth.NXPSessionManager;
import com.callalin.core_ktx.core.log.ToyLog;
import com.callalin.core_ktx.core.utils.NXPActivityUtil;
import com.callalin.core_ktx.core.utils.NXPStringUtil;
import com.callalin.npaccount.R;

import java.util.ArrayList;

import kr.co.callalin.android.sns.nxarena.util.NXPArenaUtil;
import kr.co.callalin.mdev.android.web.NXPWebInfo;
import com.callalin.core_ktx.localization.NXPLocaleManager;
import kr.co.callalin.npaccount.auth.AuthErrorCode;
import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.npaccount.board.NXBoardManager;
import kr.co.callalin.npaccount.services.NXPBanUserHandler;
import kr.co.callalin.npaccount.setting.NPOptionManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuChangeView;
import kr.co.callalin.toy.android.ui.auth.history.NXPLoginHistoryAlertType;
import kr.co.callalin.toy.android.ui.auth.history.NXPLoginHistoryDialog;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.android.ui.dialog.NPLoadingDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * 회원제 관리 > 계정 변경 팝업 구현 클래스
 */

public class NXPAccountMenuChangeState implements NXPAccountMenuState {

    /**
     * Every field here is null until createView assigns it, and the handlers below use them
     * without checks.
     */
    private NXPAccountMenuChangeView changeView;
    private NXPLocaleManager localeManager;
    private Activity activity;

    private NPListener listener;
    private NXPAccountMenuDialog accountMenuDialog;
    private NPLoadingDialog loadingDialog;


    /**
     * changeAccount and signInWithPendingAuthenticationInfo share this listener, so a retried
     * sign-in comes back through the same success and error handling.
     */
    private final NPListener loginListener = new NPListener() {
        @Override
        public void onResult(NXToyResult result) {

            // Closes the loading dialog opened by whichever request produced this result, before
            // the result is examined.
            loadingDialog.dismiss();//로딩 종료
            runOnUiThread(() -> {
                //로그인 처리 성공시
                if (result.errorCode == NXPErrorCode.SUCCESS.getCode()) {
                    // A successful result is cast to ToyLoginResult, so a success result of any
                    // other type would throw here.
                    ToyLoginResult loginResult = (ToyLoginResult) result;

                    // If the activity is null, finishing or destroyed, no alert can be shown, so
                    // the result is delivered straight away.
                    if (!isActivityAvailable(activity)) {
                        dispatchResult(loginResult);
                        return;
                    }

                    // Only a loginResultType of 2 makes the user confirm through an alert before
                    // delivery; any other value is delivered at once.
                    if (loginResult.result.loginResultType == 2) {
                        showAccountChangeAlertDialog(loginResult);
                    } else {
                        dispatchResult(loginResult);
                    }
                    return;
                }
                //로그인 오류 처리
                handleSignInError(activity, result);
            });
        }
    };

    /**
     * Going back swaps the dialog's state to a new initial page instead of closing the dialog.
     */
    private void onBackButtonPressed(NXPAccountMenuDialog dialog) {
        dialog.changeState(new NXPAccountMenuInitialState());
    }

    /**
     * The tag comes from the clicked view and must be an Integer login type, or the cast below
     * throws. A null tag or a null activity is only logged, and no loading dialog is shown.
     */
    private void changeAccount(Object loginTypeTag)
    {
        if (loginTypeTag == null) {
            ToyLog.e("loginType Tag is null");
            return;
        }

        if (activity == null) {
            ToyLog.e("activity is null");
            return;
        }

        // The loading dialog is shown before the request starts; loginListener dismisses it when
        // any result arrives.
        loadingDialog.show();

        Integer loginType = (Integer) loginTypeTag;

        NXToyAuthManager.getInstance().changeAccount(activity, loginType, loginListener);
    }

    /**
     * Every success path, and the NsrrsCommonBlock error, ends here: the caller's listener is told
     * first, then the whole menu dialog is dismissed.
     */
    private void dispatchResult(NXToyResult result)
    {
        listener.onResult(result);
        accountMenuDialog.dismiss();
    }

    /**
     * Both the confirm button and cancelling the alert dispatch the result, so it is delivered
     * however the alert is closed.
     */
    private void showAccountChangeAlertDialog(NXToyResult result) {
        String confirmText = localeManager.getString(R.string.confirm);

        NXPAlertDialog alertDialog = new NXPAlertDialog.Builder(activity)
                .setMessage(localeManager.getString(R.string.npres_account_menu_desc_login_success))
                .setPositiveButton(confirmText, view -> {
                    dispatchResult(result);
                })
                .setOnCancelListener(dialog -> {
                    dispatchResult(result);
                })
                .create();

        alertDialog.show();
    }

    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
     * alone.
     */
    private boolean isActivityAvailable(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return !activity.isFinishing();
        }
    }

    private void showBannedUserPopup(Activity activity, NXToyResult result) {
        // The ban handler gets a null listener, so this result never reaches the dialog's listener
        // and the menu stays open.
        new NXPBanUserHandler(activity, (NPListener) null).onResult(result);
    }

    /**
     * NotVerifiedKrpcUser shows the error text alone; any other code is appended in parentheses,
     * e.g. text "Failed" with code 12 gives "Failed(12)". Closing this alert neither notifies the
     * listener nor dismisses the menu.
     */
    private void showErrorPopup(NXToyResult result) {
        String message = result.errorCode == AuthErrorCode.NotVerifiedKrpcUser.value ?
                result.errorText : result.errorText + "(" + result.errorCode + ")";
        String confirmText = localeManager.getString(R.string.confirm);

        NXPAlertDialog dialog = new NXPAlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(confirmText, null)
                .create();
        dialog.show();
    }

    /**
     * UI 스레드에서 실행
     *
     * @param runnable 실행 Runnable
     */
    private void runOnUiThread(@NonNull Runnable runnable) {
        NXPActivityUtil.runOnUiThread(runnable);
    }

    /**
     * Retries the sign-in with the auth manager's pending authentication info, so the four error
     * codes routed here get a second attempt through loginListener.
     */
    private void signInWithPendingAuthenticationInfo(@NonNull Activity activity) {
        loadingDialog.show();

        NXToyAuthManager.getInstance().signInWithPendingAuthenticationInfo(activity, loginListener);
    }

    private void handleSignInError(@NonNull Activity activity, @NonNull NXToyResult result) {

        // Maps the integer code to the enum; any code not listed in the switch falls to the
        // generic error popup.
        AuthErrorCode authErrorCode = AuthErrorCode.convertIntErrorCodeToEnumErrorCode(result.errorCode);

        switch (authErrorCode) {
            case UsingNpsnUserNeedResolve:
            case InactiveAccount:
            case WithdrawalProcessingByTheUser:
            case NeedAuth:
                signInWithPendingAuthenticationInfo(activity);
                break;
            case NsrrsBlockIdentityVerification:
                showBannedUserPopup(activity, result);
                break;
            case NsrrsCommonBlock:
                dispatchResult(result);
                break;
            default:
                showErrorPopup(result);
                break;
        }
    }

    /**
     * The view's tag is compared with the localized terms-of-use link text: a match opens the
     * terms URL, and any other non-empty tag opens the privacy policy URL. A null or empty tag
     * does nothing.
     */
    private final View.OnClickListener onLinkButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String url = "";
            String tag = (String) view.getTag();
            if (NXPStringUtil.INSTANCE.isNull(tag)) {
                return;
            }

            String termsText = localeManager.getString(R.string.npres_auth_arena_terms_of_use_link);
            if (tag.equals(termsText)) {
                url = NXPArenaUtil.getTermURL();
            } else {
                url = NXPArenaUtil.getPolicyURL();
            }

            NXPWebInfo webInfo = new NXPWebInfo(url);
            // The web page opens without its title bar.
            webInfo.setTitleBar(false);

            NXBoardManager.getInstance().showWeb(activity, webInfo, true, null);
        }
    };

    @SuppressLint("InflateParams")
    @Override
    public View createView(NXPAccountMenuDialog dialog) {

        // createView stores the dialog, its activity and its result listener, which the click
        // handlers and login callbacks use later.
        accountMenuDialog = dialog;
        activity = dialog.getActivity();
        listener = accountMenuDialog.getToyResultListener();

        int loginType = NXPSessionManager.getInstance().getSession().getType();

        // The application context, not the activity, is used for the locale manager and the
        // inflater.
        Context context = activity.getApplicationContext();
        localeManager = NXPLocaleManager.getInstance(context);


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, which is why the InflateParams warning is
        // suppressed.
        changeView = (NXPAccountMenuChangeView) inflater.inflate(R.layout.nxp_account_menu_change, null);
        loadingDialog = new NPLoadingDialog(activity);

        NXPCommonPreferenceController preferenceController = NXPCommonPreferenceController.INSTANCE;
        boolean hasTPA = preferenceController.getUseTPA();
        boolean hasCI = NPOptionManager.getInstance().getOptions().useNexonCI();
        boolean hasKRPC = preferenceController.isAvailableGbKrpcEnvironment();
        boolean hasArena = preferenceController.isAvailableGbArenaEnvironment();

        // The title image is shown when any of the KRPC, TPA or CI options is on; otherwise the
        // view keeps its default.
        if (hasKRPC || hasTPA || hasCI) {
            changeView.setTitleImageVisibility(View.VISIBLE);
        }

        //아레나 환경일 경우 약관 표출
        if (hasArena) {
            setTermsAndPrivacyPolicy();
        }

        //연동된 계정 정보
        Bundle bundle = accountMenuDialog.getArguments();
        // getArguments must not be null here. The list stored under "membershipList" is handed to
        // the view before updateMembershipUI runs.
        ArrayList<Integer> membershipList = bundle.getIntegerArrayList("membershipList");
        changeView.setAccountDescription(loginType);
        changeView.setMembershipList(membershipList);
        changeView.updateMembershipUI(activity);

        // Only the back button is handled by id; every other click counts as a login-type choice
        // taken from the view's tag.
        changeView.setOnClickListener(view -> {

            if (view.getId() == R.id.backBtn) {
                onBackButtonPressed(dialog);
                return;
            }

            changeAccount(view.getTag());
        });

        if (NXPApplicationConfigManager.getInstance().getLoginHistoryButtonRightAlignEnabled()) {
            changeView.setLoginHistoryButtonToRight();
        }

        // The login history button opens the history dialog in its AGREE mode on top of the
        // activity.
        changeView.setLoginHistoryClickListener(view -> {
            NXPLoginHistoryDialog loginHistoryDialog = NXPLoginHistoryDialog.newInstance(activity, NXPLoginHistoryAlertType.AGREE);
            loginHistoryDialog.showDialog(activity, "NPDialogBase");
        });

        return changeView;
    }

    /**
     * Re-runs the membership layout with the new context; changeView must already exist, so
     * createView has to run first.
     */
    public void onConfigurationChanged(Context context) {
        changeView.updateMembershipUI(context);
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        changeView.setCloseButtonClickListener(listener);
    }

    @Override
    public void onBackPressed(NXPAccountMenuDialog dialog) {
        onBackButtonPressed(dialog);
    }

    //아레나 계정 약관, 개인정보처리방침 설정
    public void setTermsAndPrivacyPolicy() {

        // Guards against a call before createView has inflated the view.
        if (changeView == null) {
            return;
        }

        changeView.setTermsAndPrivacyPolicy(onLinkButtonClickListener);
    }
}
