/*
 * An alert dialog that only its nested Builder can make: the Builder creates the dialog at once
 * and writes its fields directly. onCreate copies those fields onto the layout when the dialog is
 * first created, so the message and button must be set before it is shown.
 */
package kr.co.callalin.toy.android.ui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.dialog.NXDialog;
import kr.co.callalin.toy.android.ui.NPDialogBase;

/**
 * An alert over the game: a message and one button. The button closes the alert and then calls
 * its listener (if any); back cancels it, which calls the cancel listener.
 */
public class NXPAlertDialog extends NXDialog {
    /**
     * Read only in onCreate, which a Dialog runs once, so setting these after the first show
     * changes nothing on screen.
     */
    private String message;
    private String positiveText;
    private View.OnClickListener positiveListener;

    private NXPAlertDialog(Activity activity) {
        super(activity, NPDialogBase.getToyDefaultTheme(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nxp_alert_dialog);
        ((TextView) findViewById(R.id.alertMessage)).setText(message);
        Button positive = findViewById(R.id.btnPositive);
        positive.setText(positiveText);
        positive.setOnClickListener(view -> {
            dismiss();
            if (positiveListener != null) positiveListener.onClick(view);
        });
    }

    public static class Builder {
        /**
         * create() returns this same instance, so calling it twice gives one dialog, and setters
         * called after create() still change it until it is shown.
         */
        private final NXPAlertDialog dialog;

        public Builder(Activity activity) {
            dialog = new NXPAlertDialog(activity);
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public NXPAlertDialog create() {
            return dialog;
        }
    }
}
