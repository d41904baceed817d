package kr.co.callalin.mdev.android.view.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * The base of the SDK's plain dialogs: a dialog over an activity, in the given theme.
 */
public class NXDialog extends Dialog {
    public NXDialog(Activity activity, int theme) {
        super(activity, theme);
    }
}
