/*
 * Hosts one WebView in a FrameLayout and relays an activity's setup, load, pause, resume, back and
 * teardown calls to it. initModule must run before loadUrl so the page's JavaScript bridge and
 * clients are in place; it builds one WebViewHelper and exposes it both as the page's JavaScript
 * interface and as HostJsScope's static target for prompt calls. destory must come last, as it
 * destroys the WebView that the other methods use.
 */
package cn.jpush.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.jpush.android.webview.HostJsScope;
import cn.jpush.android.webview.InjectedChromeClient;
import cn.jpush.android.webview.WebViewHelper;

/**
 * The full-screen view of a message page, holding its WebView.
 */
public class FullScreenView extends FrameLayout {
    /** The name under which the page reaches its helper. */
    static final String JS_NAME = "pushHelper";

    private final WebView webView;

    public FullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code, so attributes in layout XML size only the frame, not the WebView inside
        // it.
        webView = new WebView(context);
        addView(webView);
    }

    /**
     * Sets up the page as PopWinActivity sets up its own.
     */
    public void initModule(Context context, cn.jpush.android.data.PushData pushData) {
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        cn.jpush.android.util.AndroidUtil.setWebSettings(webSettings);
        cn.jpush.android.util.AndroidUtil.requestFocus(webView);
        WebViewHelper webViewHelper = new WebViewHelper(context, pushData);
        webView.addJavascriptInterface(webViewHelper, JS_NAME);
        webView.setWebChromeClient(new InjectedChromeClient(JS_NAME, HostJsScope.class, null, null));
        webView.setWebViewClient(new PushWebViewClient(pushData));
        // The helper goes into a static field, so the view set up most recently receives the
        // prompt calls of every page.
        HostJsScope.setWebViewHelper(webViewHelper);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    public void destory() {
        removeAllViews();
        webView.destroy();
    }

    public boolean webviewCanGoBack() {
        return webView.canGoBack();
    }

    public void webviewGoBack() {
        webView.goBack();
    }
}
