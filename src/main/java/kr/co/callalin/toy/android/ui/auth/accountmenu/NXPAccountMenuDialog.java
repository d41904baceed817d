package kr.co.callalin.toy.android.ui.auth.accountmenu;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callalin.npaccount.R;

import java.util.ArrayList;

import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.accountmenu.implement.NXPAccountMenuChangeState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.implement.NXPAccountMenuInitialState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The signed-in player's account menu. It shows one state at a time, starting with the initial
 * menu; a state changes to another with changeState, gets back presses and reports to the result
 * listener. The close button closes the menu.
 */
public class NXPAccountMenuDialog extends NPDialogBase {
    public static final String TAG = NXPAccountMenuDialog.class.getSimpleName();

    private NPListener toyResultListener;
    private NXPAccountMenuState state;
    private FrameLayout container;

    /** membershipList: the login types the player may link. */
    public static NXPAccountMenuDialog newInstance(Activity activity, ArrayList<Integer> membershipList, NPListener listener) {
        NXPAccountMenuDialog dialog = new NXPAccountMenuDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        bundle.putIntegerArrayList("membershipList", membershipList);
        dialog.setArguments(bundle);
        dialog.toyResultListener = listener;
        return dialog;
    }

    public NPListener getToyResultListener() {
        return toyResultListener;
    }

    @Override
    public View createView() {
        container = new FrameLayout(getActivity());
        int margin = getResources().getDimensionPixelSize(R.dimen.nxp_dialog_margin);
        container.setPadding(margin, margin, margin, margin);
        changeState(new NXPAccountMenuInitialState());
        return container;
    }

    public void changeState(NXPAccountMenuState newState) {
        state = newState;
        container.removeAllViews();
        container.addView(state.createView(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        state.setCloseButtonClickListener(view -> dismissDialog());
    }

    @Override
    public void onBackPressed() {
        state.onBackPressed(this);
    }

    /** Closes the menu without a result: the close button, or back on the first screen. */
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (state instanceof NXPAccountMenuChangeState) {
            ((NXPAccountMenuChangeState) state).onConfigurationChanged(getActivity());
        }
    }
}
