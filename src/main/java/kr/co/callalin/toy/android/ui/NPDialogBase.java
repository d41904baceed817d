package kr.co.callalin.toy.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core_ktx.core.log.ToyLog;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.toy.android.ui.dialog.NPLoadingDialog;

/**
 * The base of the SDK's dialogs: a framework DialogFragment in the theme its "android:theme"
 * argument names, whose content is what createView returns. Back goes to onBackPressed, which
 * closes the dialog; closing tells the close listener, with getRequestTag's value.
 */
public class NPDialogBase extends DialogFragment {
    private NPCloseListener closeListener;
    private NPLoadingDialog progressDialog;

    public static int getToyDefaultTheme(Activity activity) {
        return R.style.NPToyDefaultTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getArguments().getInt("android:theme"));
        // Made here, on the UI thread, so that subclasses may show it from any thread.
        progressDialog = new NPLoadingDialog(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                NPDialogBase.this.onBackPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return createView();
    }

    public View createView() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated();
    }

    /** Called once the content view is in the dialog. */
    public void activityCreated() {
    }

    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            NXToyRequestTag tag = getRequestTag();
            closeListener.onClose(new NXToyResult(0, "", "", tag == null ? 0 : tag.getValue()));
        }
    }

    public boolean isShowingProgressDialog() {
        return progressDialog.isShowing();
    }

    public void showProgressDialog() {
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    public void showDialog(Activity activity, String tag) {
        ToyLog.INSTANCE.d("showDialog : " + getDialogName());
        show(activity.getFragmentManager(), tag);
    }

    public void setCloseListener(NPCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /** The request a dialog answers, reported when it closes; a plain dialog answers none. */
    public NXToyRequestTag getRequestTag() {
        return null;
    }

    public String getDialogName() {
        return getClass().getSimpleName();
    }
}
