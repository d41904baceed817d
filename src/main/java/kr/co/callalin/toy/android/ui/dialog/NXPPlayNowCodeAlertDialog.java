/*
 * Shows a two-button alert whose content view sits inside the scroll area of an outer alert view.
 * Callers set the button texts, button actions and three text lines through setters before the
 * view is created, because initView copies them into the content view only once, during
 * createView. Both views are resized for the current orientation at creation and again on every
 * configuration change. A back press runs the negative action the same way the negative button
 * does.
 */
package kr.co.callalin.toy.android.ui.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.auth.playnow.NXPPlayNowSelector;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.view.NXPPlayNowCodeAlertContentView;
import kr.co.callalin.toy.android.ui.common.view.NXPPlayNowCodeAlertView;

public class NXPPlayNowCodeAlertDialog extends NPDialogBase {

    public static final String TAG = NXPPlayNowCodeAlertDialog.class.getSimpleName();
    /**
     * Both views are assigned in createView and stay null until then.
     */
    private NXPPlayNowCodeAlertView alertView;
    private NXPPlayNowCodeAlertContentView contentView;
    private String positiveButtonText;
    private String negativeButtonText;
    private Runnable positiveButtonClickRunnable;
    private Runnable negativeButtonClickRunnable;
    private String line1Text;
    private String line2Text;
    private String line3Text;

    public static NXPPlayNowCodeAlertDialog newInstance(Activity activity) {
        NXPPlayNowCodeAlertDialog dialog = new NXPPlayNowCodeAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", getToyDefaultTheme(activity));

        dialog.setArguments(bundle);
        return dialog;
    }

    private void initView() {
        // Opens the play-now code screen without closing this dialog.
        contentView.setShowPlayNowCodeButtonClickListener(() -> showPlayNowCode());
        contentView.setPositiveButtonText(positiveButtonText);
        contentView.setNegativeButtonText(negativeButtonText);
        // A missing action is allowed; the button then just closes the dialog.
        contentView.setPositiveButtonClickListener(() -> {
            if (positiveButtonClickRunnable != null) {
                positiveButtonClickRunnable.run();
            }
            this.dismiss();
        });
        contentView.setNegativeButtonClickListener(() -> {
            if (negativeButtonClickRunnable != null) {
                negativeButtonClickRunnable.run();
            }
            this.dismiss();
        });

        contentView.setLine1Text(line1Text);
        contentView.setLine2Text(line2Text);
        contentView.setLine3Text(line3Text);

        alertView.setScrollViewContents(contentView);

        // Applies the orientation in effect at creation; onConfigurationChanged handles later
        // rotations.
        updateLayoutParams(getResources().getConfiguration().orientation);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.alertView = (NXPPlayNowCodeAlertView) inflater.inflate(R.layout.nxp_play_now_code_alert_view, container, false);
        this.contentView = (NXPPlayNowCodeAlertContentView) inflater.inflate(R.layout.nxp_play_now_code_alert_content_view, container, false);
        initView();

        return alertView;
    }

    private void showPlayNowCode() {
        new NXPPlayNowSelector().showPlayNowCode(getActivity(), null);
    }

    private void updateLayoutParams(int orientation) {
        // The null checks let this run before createView has assigned the views.
        if(alertView != null) alertView.updateLayoutParams(orientation);
        if(contentView != null) contentView.updateLayoutParams(orientation);
    }

    @Override
    public void onBackPressed() {
        // Runs the negative action but leaves closing the dialog to the base back handling.
        if(negativeButtonClickRunnable != null) {
            negativeButtonClickRunnable.run();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutParams(newConfig.orientation);
    }

    /**
     * Only takes effect if called before createView, since the text and action are read only in
     * initView.
     */
    public void setPositiveButton(String text, Runnable action) {
        positiveButtonText = text;
        positiveButtonClickRunnable = action;
    }

    public void setNegativeButton(String text, Runnable action) {
        negativeButtonText = text;
        negativeButtonClickRunnable = action;
    }

    public void setLine1Text(String text) {
        this.line1Text = text;
    }

    public void setLine2Text(String text) {
        this.line2Text = text;
    }

    public void setLine3Text(String text) {
        this.line3Text = text;
    }
}
