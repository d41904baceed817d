package kr.co.callalin.mdev.android.web.jsinterface;

/**
 * An object a page's JavaScript may call (its methods marked @JavascriptInterface), exposed to the
 * page under getName().
 */
public interface NXPWebJavascriptInterface {
    String getName();
}
