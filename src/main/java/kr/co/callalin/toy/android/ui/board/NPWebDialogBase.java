package kr.co.callalin.toy.android.ui.board;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.npaccount.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.mdev.android.web.NXPWebSchemeActionListener;
import kr.co.callalin.toy.android.ui.NPDialogBase;

/**
 * The base of the SDK's web dialogs. The subclass makes currentWebView, sets the dialog's content in
 * initContent and finds its views into the fields below; this base then loads the info's page,
 * shows the load progress, runs a scheme action instead of loading a URL that starts with its key,
 * hides the toolbar while the page is dragged down, and takes back and the back button through the
 * page history before closing. The close button closes.
 */
public abstract class NPWebDialogBase extends NPDialogBase {
    protected NXPWebInfo webInfo;
    protected WebView currentWebView;
    protected FrameLayout webViewContainer;
    protected LinearLayout toolbar;
    protected View backButton;
    protected View closeButton;
    protected ProgressBar progressBar;
    protected TextView titleTextView;
    private Map<String, NXPWebSchemeActionListener> schemeActions = new HashMap<>();
    private float touchDownY;

    /** On the page: dragging the finger up (the page scrolls down) hides the toolbar. */
    protected final View.OnTouchListener touchListener = (view, event) -> {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() < touchDownY) {
            showToolbar(false);
        }
        return false;
    };

    /** The toolbar lies over the page: touches on it stay there. */
    protected final View.OnTouchListener toolbarTouchListener = (view, event) -> true;

    /** Before API 23: the toolbar comes back when the page is at its top. */
    protected final ViewTreeObserver.OnScrollChangedListener oldScrollChangedListener = () -> {
        if (currentWebView != null && currentWebView.getScrollY() == 0) showToolbar(true);
    };

    /** Sets the content of the dialog and finds the views, currentWebView added to webViewContainer. */
    abstract void initContent(Dialog dialog);

    /** The views of the content whose clicks this base handles (back and close buttons). */
    protected abstract List<Integer> getManagedViewIdList();

    public void setSchemeActions(Map<String, NXPWebSchemeActionListener> schemeActions) {
        this.schemeActions = schemeActions;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        Dialog dialog = getDialog();
        initContent(dialog);
        View.OnClickListener onClick = view -> {
            if (view.getId() == R.id.backBtn) {
                onBackPressed();
            } else if (view.getId() == R.id.closeBtn) {
                dismiss();
            }
        };
        for (int id : getManagedViewIdList()) {
            dialog.findViewById(id).setOnClickListener(onClick);
        }
        if (titleTextView != null) {
            titleTextView.setText(webInfo.getTitle());
        }
        initWebView(currentWebView);
        currentWebView.loadUrl(webInfo.getUrl());
        // The content is already in the dialog.
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    protected WebViewClient getWebViewClient() {
        return new NPWebViewClient();
    }

    protected void showToolbar(boolean show) {
        if (toolbar != null) toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (currentWebView != null && currentWebView.canGoBack()) {
            currentWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (currentWebView != null) {
            webViewContainer.removeView(currentWebView);
            currentWebView.destroy();
            currentWebView = null;
        }
        super.onDestroy();
    }

    protected class NPWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            for (Map.Entry<String, NXPWebSchemeActionListener> action : schemeActions.entrySet()) {
                if (url.startsWith(action.getKey())) {
                    action.getValue().actionPerformed(action.getKey(), url);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            checkCanGoBack(view, url);
        }

        /** The back button shows while the page history can go back. */
        public void checkCanGoBack(WebView view, String url) {
            backButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
