/*
 * Shows a centered progress spinner as a plain dialog. The dialog keeps its own shown flag and
 * moves show and dismiss onto the UI thread, skipping the real call when the owner activity is
 * finishing. Back presses cancel it only after setCancelable(true).
 */
package kr.co.callalin.toy.android.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.callalin.core_ktx.core.utils.NXPActivityUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.dialog.NXDialog;
import kr.co.callalin.toy.android.ui.NPDialogBase;

@Deprecated
public class NPLoadingDialog extends NXDialog {

    /**
     * Set true as soon as show is requested, before the UI thread acts, so isShowing reports true
     * while the show is still pending.
     */
    private boolean isShow = false;
    private boolean isCancelable = false;

    public NPLoadingDialog(Activity activity) {
        super(activity, NPDialogBase.getToyDefaultTheme(activity));

        // Both constructors record the owner activity because show and dismiss check whether it is
        // finishing.
        setOwnerActivity(activity);
    }

    public NPLoadingDialog(Activity activity, int theme) {
        super(activity, theme);

        setOwnerActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);

        setContentView(R.layout.nx_progressbar_big_style);

        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void dismiss() {
        isShow = false;

        // The flag is already cleared even when this returns early for a finishing activity.
        if (getOwnerActivity().isFinishing()) {
            return;
        }

        NXPActivityUtil.runOnUiThread(() -> NPLoadingDialog.super.dismiss());
    }

    @Override
    public void onBackPressed() {
        if (isCancelable)
            super.onBackPressed();
    }

    @Override
    public void setCancelable(boolean cancel) {
        super.setCancelable(cancel);

        this.isCancelable = cancel;
    }

    public void show() {
        isShow = true;

        NXPActivityUtil.runOnUiThread(() -> {
            if (getOwnerActivity().isFinishing()) {
                // Resets the flag that show set optimistically, because the window never appears.
                isShow = false;

                return;
            }

            NPLoadingDialog.super.show();
        });
    }

    public boolean isShowing() {
        return isShow;
    }

    public void setGravity(int gravity) {
        this.getWindow().setGravity(gravity);
    }
}
