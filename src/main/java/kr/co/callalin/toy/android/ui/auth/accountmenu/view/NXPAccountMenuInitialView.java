package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.core_ktx.localization.NXPLocaleManager;
import com.callalin.npaccount.R;

/**
 * The account menu's first screen: the login type in use, "link account" and "sign out". Their
 * clicks go to the listener set with setOnClickListener.
 */
public class NXPAccountMenuInitialView extends LinearLayout {
    private OnClickListener clickListener;

    public NXPAccountMenuInitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        OnClickListener forward = view -> {
            if (clickListener != null) clickListener.onClick(view);
        };
        findViewById(R.id.account_menu_etc_link_account_btn).setOnClickListener(forward);
        findViewById(R.id.account_menu_sign_out_btn).setOnClickListener(forward);
    }

    public void setLoginType(int loginType) {
        String text = NXPLocaleManager.getInstance(getContext().getApplicationContext()).getString(R.string.npres_account_menu_login_type);
        ((TextView) findViewById(R.id.account_menu_login_type)).setText(String.format(text, loginType));
    }

    /** Takes the clicks of this screen's buttons (not of the view itself). */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setCloseButtonClickListener(OnClickListener listener) {
        findViewById(R.id.closeBtn).setOnClickListener(listener);
    }
}
