/*
 * Builds the first page of the account menu dialog: it inflates the initial view, hides its back
 * button and shows the current session's login type. The link-account button swaps the dialog to
 * the account-change state, and sign out calls the auth manager's logout, passes its result to the
 * dialog's listener, then dismisses the dialog. Back closes the whole dialog, since no earlier
 * page exists.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callalin.core_ktx.auth.NXPSessionManager;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.auth.NXToyAuthManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuInitialView;
import kr.co.callalin.toy.listener.NPListener;

/**
 * 회원제 관리 > 초기 팝업 구현 클래스
 */

public class NXPAccountMenuInitialState implements NXPAccountMenuState {

    private NXPAccountMenuInitialView initialView;
    private NPListener listener;
    private NXPAccountMenuDialog accountMenuDialog;

    private void signOut(Activity activity){

        // listener and accountMenuDialog are set in createView, so signOut only works after it.
        // The listener is told before the dialog is dismissed.
        NXToyAuthManager.getInstance().logout(activity, result -> {
            listener.onResult(result);
            accountMenuDialog.dismiss();
        });
    }

    @Override
    public View createView(NXPAccountMenuDialog dialog) {

        //activity NPResultListener 설정
        Activity activity = dialog.getActivity();
        Context context = activity.getApplicationContext();

        accountMenuDialog = dialog;
        listener = accountMenuDialog.getToyResultListener();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initialView = (NXPAccountMenuInitialView) inflater.inflate(R.layout.nxp_account_menu_inital, null);

        //뒤로 가기 버튼 숨김 처리
        View backButton = initialView.findViewById(R.id.backBtn);
        // INVISIBLE keeps the button's space in the layout while hiding it, because this first
        // page has nowhere to go back to.
        backButton.setVisibility(View.INVISIBLE);

        int loginType = NXPSessionManager.getInstance().getSession().getType();
        initialView.setLoginType(loginType);

        // Clicks on any other id are ignored.
        initialView.setOnClickListener(view -> {

            int viewId = view.getId();
            //계정 연동 버튼
            if(viewId == R.id.account_menu_etc_link_account_btn){
                dialog.changeState(new NXPAccountMenuChangeState());
            }else if(viewId == R.id.account_menu_sign_out_btn){
                signOut(activity);
            }
        });

        return initialView;
    }

    @Override
    public void onBackPressed(NXPAccountMenuDialog dialog) {
        dialog.dismissDialog();
    }

    @Override
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        // initialView is null until createView runs, so this must be called afterwards.
        initialView.setCloseButtonClickListener(listener);
    }

}
