/*
 * Static helpers for messages: starting the app at its launcher activity, and preparing a message
 * page's WebView settings and focus.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AndroidUtil {
    /**
     * Opens the app at its launch activity.
     */
    public static void openApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage gives null when the app has no launcher activity; then nothing
        // starts and no error is raised.
        if (intent != null) {
            // NEW_TASK is needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The settings of a message page: its page talks to the helper, and may be a local copy.
     */
    public static void setWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
    }

    /**
     * The view of a message page takes the focus, so that the page gets touches and keys.
     */
    public static void requestFocus(WebView webView) {
        webView.requestFocus();
    }
}
