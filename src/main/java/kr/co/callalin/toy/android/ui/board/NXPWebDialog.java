/*
 * Shows web content in a dialog. newInstance stores the NXPWebInfo as JSON in the arguments, and
 * initContent reads it back to choose one of three layouts. Each layout places the WebView that
 * createView built into webViewContainer and looks up the back button, close button and progress
 * bar. JavaScript interfaces collected through addJavascriptInterface are registered by name in
 * initWebView and removed by the same names in onDestroy. hideBackButton changes two things: back
 * presses close the dialog, and the back button stays invisible.
 */
package kr.co.callalin.toy.android.ui.board;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core_ktx.core.utils.NXPJsonUtil;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.callalin.mdev.android.web.NXPWebInfo;
import kr.co.callalin.mdev.android.web.jsinterface.NXPWebJavascriptInterface;
import kr.co.callalin.toy.android.ui.NPDialogBase;

public class NXPWebDialog extends NPWebDialogBase {

    public static final String TAG = NXPWebDialog.class.getSimpleName();
    /**
     * Key under which newInstance stores the legacy layout flag and initContent reads it back,
     * defaulting to false.
     */
    private static final String KEY_IS_LEGACY_UI = "isLegacyUi";
    /**
     * Set only by hideBackButton, and no code here clears it again.
     */
    private boolean backButtonHidden = false;
    /**
     * Kept in the order they were added; each one is exposed to JavaScript under its getName()
     * value.
     */
    private final List<NXPWebJavascriptInterface> javascriptInterfaces = new ArrayList<>();

    @NonNull
    public static NXPWebDialog newInstance(Activity activity, NXPWebInfo info, boolean isLegacy) {
        NXPWebDialog dialog = new NXPWebDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        bundle.putString("web_info", NXPJsonUtil.INSTANCE.toJsonString(info));
        bundle.putBoolean(KEY_IS_LEGACY_UI, isLegacy);
        dialog.setArguments(bundle);
        dialog.setSchemeActions(info.getSchemeActions());
        return dialog;
    }

    public void hideBackButton() {
        backButtonHidden = true;
    }

    /**
     * With the back button hidden, a back press skips the base handling and simply closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        if (backButtonHidden) {
            this.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public NXToyRequestTag getRequestTag() {
        return NXToyRequestTag.CloseWeb;
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new NPWebViewClient() {
            @Override
            public void checkCanGoBack(WebView view, String url) {
                // Keeps the button invisible while hidden and skips the base check, so it cannot
                // become visible again. The null check covers calls made before a layout has
                // assigned backButton.
                if(backButtonHidden && backButton != null) {
                    backButton.setVisibility(View.INVISIBLE);
                    return;
                }

                super.checkCanGoBack(view, url);
            }
        };
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The WebView is created and given its background before the base createView runs, so
        // anything done from there sees this instance.
        currentWebView = new WebView(getActivity());
        currentWebView.setBackgroundResource(R.color.nxp_color_common_webview_background);
        return super.createView(inflater, container);
    }

    @Override
    void initContent(Dialog dialog) {
        // Without a "web_info" argument the JSON falls back to "{}", giving an NXPWebInfo with
        // default values. The title bar wins over the legacy flag. For example, hasTitleBar false
        // with the legacy flag true picks nxp_common_web_legacy, and both false picks
        // nxp_common_web.
        webInfo = NXPJsonUtil.INSTANCE.fromObject(getArguments().getString("web_info", "{}"), NXPWebInfo.class);
        if (webInfo.hasTitleBar()) {
            initWithTitleBar(dialog);
        } else if (getArguments().getBoolean(KEY_IS_LEGACY_UI, false)) {
            initLegacyWebView(dialog);
        } else {
            initWithoutTitleBar(dialog);
        }
    }

    @Override
    protected List<Integer> getManagedViewIdList() {
        // Each list names the views the matching layout looks up; only the title-bar layout has a
        // title view.
        if (webInfo.hasTitleBar()) {
            return Arrays.asList(R.id.backBtn, R.id.title, R.id.webViewContainer, R.id.closeBtn, R.id.npcommon_progress_bar);
        } else {
            return Arrays.asList(R.id.closeBtn, R.id.backBtn, R.id.npcommon_progress_bar, R.id.webViewContainer);
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initWebView(WebView webView) {
        // Base setup runs first, and then each collected interface is attached. Interfaces added
        // after this point are not attached by this method.
        super.initWebView(webView);

        for (NXPWebJavascriptInterface javascriptInterface : javascriptInterfaces) {
            webView.addJavascriptInterface(javascriptInterface, javascriptInterface.getName());
        }
    }

    @Override
    public void onDestroy() {
        // Interfaces are removed by the same names they were registered under, before the base
        // lets the WebView go.
        if (currentWebView != null) {
            for (NXPWebJavascriptInterface javascriptInterface : javascriptInterfaces) {
                currentWebView.removeJavascriptInterface(javascriptInterface.getName());
            }
        }

        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWithoutTitleBar(Dialog dialog) {
        // Only this layout has a toolbar, and touches on the page and on the toolbar drive it.
        dialog.setContentView(R.layout.nxp_common_web);
        webViewContainer = dialog.findViewById(R.id.webViewContainer);
        webViewContainer.addView(currentWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar = dialog.findViewById(R.id.toolbar);
        backButton = dialog.findViewById(R.id.backBtn);
        // The back button starts invisible in all three layouts.
        backButton.setVisibility(View.INVISIBLE);
        closeButton = dialog.findViewById(R.id.closeBtn);
        progressBar = dialog.findViewById(R.id.npcommon_progress_bar);

        currentWebView.setOnTouchListener(touchListener);
        toolbar.setOnTouchListener(toolbarTouchListener);
        // On API 23 and above, scrolling back to the very top (scrollY == 0) shows the toolbar
        // again. Older versions listen through the view tree observer instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            currentWebView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if(scrollY == 0) showToolbar(true);
            });
        } else {
            currentWebView.getViewTreeObserver().addOnScrollChangedListener(oldScrollChangedListener);
        }
    }

    private void initWithTitleBar(Dialog dialog) {
        dialog.setContentView(R.layout.nxp_web);
        backButton = dialog.findViewById(R.id.backBtn);
        backButton.setVisibility(View.INVISIBLE);
        titleTextView = dialog.findViewById(R.id.title);
        webViewContainer = dialog.findViewById(R.id.webViewContainer);
        webViewContainer.addView(currentWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = dialog.findViewById(R.id.closeBtn);
        progressBar = dialog.findViewById(R.id.npcommon_progress_bar);
    }

    /**
     * Call this before initWebView runs, so the interface is registered and can also be removed by
     * name in onDestroy.
     */
    public void addJavascriptInterface(@NonNull NXPWebJavascriptInterface interfaceObject) {
        this.javascriptInterfaces.add(interfaceObject);
    }

    private void initLegacyWebView(Dialog dialog) {
        dialog.setContentView(R.layout.nxp_common_web_legacy);
        webViewContainer = dialog.findViewById(R.id.webViewContainer);
        webViewContainer.addView(currentWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        backButton = dialog.findViewById(R.id.backBtn);
        backButton.setVisibility(View.INVISIBLE);
        closeButton = dialog.findViewById(R.id.closeBtn);
        progressBar = dialog.findViewById(R.id.npcommon_progress_bar);
    }

    @Override
    public String getDialogName() {
        return "webview";
    }
}
