package cn.jpush.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.jpush.android.e.a.a;
import cn.jpush.android.e.a.b;
import cn.jpush.android.e.a.f;

/**
 * The full-screen view of a message page, holding its WebView.
 */
public class FullScreenView extends FrameLayout {
    /** The name under which the page reaches its helper. */
    static final String JS_NAME = "pushHelper";

    private final WebView webView;

    public FullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView);
    }

    /**
     * Sets up the page as PopWinActivity sets up its own.
     */
    public void initModule(Context context, cn.jpush.android.data.c pushData) {
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        cn.jpush.android.d.a.a(webSettings);
        cn.jpush.android.d.a.a(webView);
        f webViewHelper = new f(context, pushData);
        webView.addJavascriptInterface(webViewHelper, JS_NAME);
        webView.setWebChromeClient(new a(JS_NAME, b.class, null, null));
        webView.setWebViewClient(new c(pushData));
        b.setWebViewHelper(webViewHelper);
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
