/*
 * Fills in and lays out the change-account screen inflated from XML. Every setter looks its views
 * up by id, so the inflated children must already be in place. The back button and the login-type
 * buttons share one forwarding listener, which reads whatever listener setOnClickListener stored
 * at the moment of the click. The close, login history and link views get their listeners
 * directly, bypassing that forwarding. Call setMembershipList before updateMembershipUI, which
 * rebuilds the buttons from that list.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.core_ktx.localization.NXPLocaleManager;
import com.callalin.npaccount.R;

import java.util.ArrayList;

/**
 * The account menu's change-account screen: a button per linkable login type (tagged with it), the
 * back button, a login history button and, for Arena, the terms and privacy links (tagged with
 * their texts). Button clicks go to the listener set with setOnClickListener.
 */
public class NXPAccountMenuChangeView extends LinearLayout {
    /**
     * Fetched once for each view, from the application context, and used for every localized
     * string on this screen.
     */
    private final NXPLocaleManager localeManager = NXPLocaleManager.getInstance(getContext().getApplicationContext());
    private OnClickListener clickListener;
    /**
     * clickListener is read at click time, so buttons wired before setOnClickListener still reach
     * the later listener; while no listener is set, clicks are dropped.
     */
    private final OnClickListener forward = view -> {
        if (clickListener != null) clickListener.onClick(view);
    };
    /**
     * Starts empty, so calling updateMembershipUI before setMembershipList makes no buttons.
     */
    private ArrayList<Integer> membershipList = new ArrayList<>();

    public NXPAccountMenuChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The back button exists only once inflation is finished, so it is wired here.
        findViewById(R.id.backBtn).setOnClickListener(forward);
    }

    /** Takes the clicks of this screen's buttons (not of the view itself). */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setTitleImageVisibility(int visibility) {
        findViewById(R.id.account_menu_title_image).setVisibility(visibility);
    }

    public void setAccountDescription(int loginType) {
        // The localized text is a format pattern whose first placeholder takes loginType as a
        // number.
        String text = localeManager.getString(R.string.npres_account_menu_desc_change);
        ((TextView) findViewById(R.id.account_menu_description)).setText(String.format(text, loginType));
    }

    public void setMembershipList(ArrayList<Integer> membershipList) {
        // The list is kept by reference, not copied; changes to it show at the next
        // updateMembershipUI.
        this.membershipList = membershipList;
    }

    /** One button per login type of the list: a column, or a row in landscape. */
    public void updateMembershipUI(Context context) {
        LinearLayout buttons = findViewById(R.id.account_menu_membership_list);
        // Old buttons are cleared first, so calling this again, for instance after a rotation,
        // rebuilds the buttons rather than duplicating them.
        buttons.removeAllViews();
        // The orientation comes from the context passed in, not from the view's own resources.
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        buttons.setOrientation(landscape ? HORIZONTAL : VERTICAL);
        int height = getResources().getDimensionPixelSize(R.dimen.nxp_button_height);
        String text = localeManager.getString(R.string.npres_account_menu_login_type_button);
        for (Integer loginType : membershipList) {
            Button button = new Button(getContext());
            button.setText(String.format(text, loginType));
            // The tag holds the login type as an Integer, so the click listener can tell which
            // button fired.
            button.setTag(loginType);
            button.setOnClickListener(forward);
            button.setBackgroundResource(R.drawable.nxp_btn_positive_bg);
            button.setTextColor(getResources().getColor(R.color.nxp_color_button_text, null));
            // In landscape, a width of 0 with weight 1 shares the row equally: with three login
            // types, each button gets a third. In portrait, each button spans the full width.
            LayoutParams params = landscape ? new LayoutParams(0, height, 1f) : new LayoutParams(LayoutParams.MATCH_PARENT, height);
            // These margins are raw pixels, not dp: 8 px on each side.
            params.setMargins(8, 8, 8, 8);
            buttons.addView(button, params);
        }
    }

    public void setLoginHistoryButtonToRight() {
        ((LayoutParams) findViewById(R.id.account_menu_login_history_btn).getLayoutParams()).gravity = Gravity.END;
    }

    public void setLoginHistoryClickListener(OnClickListener listener) {
        // This listener bypasses the forwarding one, so the listener passed to setOnClickListener
        // does not receive history clicks.
        findViewById(R.id.account_menu_login_history_btn).setOnClickListener(listener);
    }

    public void setCloseButtonClickListener(OnClickListener listener) {
        findViewById(R.id.closeBtn).setOnClickListener(listener);
    }

    public void setTermsAndPrivacyPolicy(OnClickListener listener) {
        // Both links share one listener, which tells them apart by their tags.
        setLink(R.id.account_menu_terms_link, R.string.npres_auth_arena_terms_of_use_link, listener);
        setLink(R.id.account_menu_privacy_link, R.string.npres_auth_arena_privacy_policy_link, listener);
        // The terms block becomes visible only through this call.
        findViewById(R.id.account_menu_terms_layout).setVisibility(View.VISIBLE);
    }

    private void setLink(int id, int textId, OnClickListener listener) {
        TextView link = findViewById(id);
        link.setText(localeManager.getString(textId));
        // The tag is read back from the TextView after setText, so it equals the text shown on
        // screen.
        link.setTag(link.getText().toString());
        link.setOnClickListener(listener);
    }
}
