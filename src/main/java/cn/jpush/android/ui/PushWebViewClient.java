/*
 * Supplies the message page's WebViewClient; it overrides no callback, so WebViewClient's defaults
 * govern navigation.
 */
package cn.jpush.android.ui;

import android.webkit.WebViewClient;

/**
 * The WebViewClient of a message page: the page's links open in its own view.
 */
public class PushWebViewClient extends WebViewClient {
    public PushWebViewClient(cn.jpush.android.data.PushData pushData) {
    }
}
