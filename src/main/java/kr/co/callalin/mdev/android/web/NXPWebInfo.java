package kr.co.callalin.mdev.android.web;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A page for the SDK's web dialog: its URL, whether it has a title bar and the title shown there,
 * and the scheme actions (a URL starting with an action's key runs the action instead of loading).
 * It travels to the dialog as JSON; the scheme actions are code, so they stay out of the JSON and
 * are handed to the dialog directly.
 */
public class NXPWebInfo {
    private String url;
    private String title;
    private boolean titleBar = true;
    private transient Map<String, NXPWebSchemeActionListener> schemeActions = new LinkedHashMap<>();

    public NXPWebInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean hasTitleBar() {
        return titleBar;
    }

    public void setTitleBar(boolean titleBar) {
        this.titleBar = titleBar;
    }

    public void addSchemeAction(String scheme, NXPWebSchemeActionListener listener) {
        schemeActions.put(scheme, listener);
    }

    public Map<String, NXPWebSchemeActionListener> getSchemeActions() {
        return schemeActions;
    }
}
