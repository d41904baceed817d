package kr.co.callalin.mdev.android.web;

/**
 * Runs when the web dialog meets a URL that starts with the action's key: actionId is that key,
 * url the whole URL.
 */
public interface NXPWebSchemeActionListener {
    void actionPerformed(String actionId, String url);
}
