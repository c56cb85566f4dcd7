/*
 * Static entry points that InjectedChromeClient calls for page prompts; each forwards to the
 * WebViewHelper set last, and does nothing before one is set.
 */
package cn.jpush.android.webview;

/**
 * Keeps the current page's helper; its static methods pass to it.
 */
public class HostJsScope {
    private static WebViewHelper webViewHelper;

    public static void setWebViewHelper(WebViewHelper helper) {
        webViewHelper = helper;
    }

    public static void openPushActivity(String url) {
        if (webViewHelper != null) {
            webViewHelper.openPushActivity(url);
        }
    }

    public static void closePushActivity() {
        if (webViewHelper != null) {
            webViewHelper.closePushActivity();
        }
    }
}
