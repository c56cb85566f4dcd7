/*
 * Carries out a page's requests to open or close message screens; what it does depends on which
 * activity it was given as its context, and it ignores requests that this context can't serve.
 */
package cn.jpush.android.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

/**
 * The helper that a message page talks to.
 */
public class WebViewHelper {
    private final Context context;

    public WebViewHelper(Context context, cn.jpush.android.data.PushData pushData) {
        this.context = context;
    }

    /**
     * Opens the full message from the pop-up window.
     */
    @JavascriptInterface
    public void openPushActivity(String url) {
        if (context instanceof PopWinActivity) {
            ((PopWinActivity) context).openPushActivity(url);
        }
    }

    /**
     * Closes the full-screen message.
     */
    @JavascriptInterface
    public void closePushActivity() {
        // Closes through closeOnUiThread because @JavascriptInterface calls arrive on a WebView
        // background thread, not on the UI thread.
        if (context instanceof PushActivity) {
            ((PushActivity) context).closeOnUiThread();
        }
    }
}
