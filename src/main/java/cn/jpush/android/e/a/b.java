package cn.jpush.android.e.a;

/**
 * Keeps the current page's helper; its static methods pass to it.
 */
public class b {
    private static f webViewHelper;

    public static void setWebViewHelper(f helper) {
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
