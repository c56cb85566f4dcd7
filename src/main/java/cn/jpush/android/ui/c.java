package cn.jpush.android.ui;

import android.webkit.WebViewClient;

/**
 * The WebViewClient of a message page: the page's links open in its own view.
 */
public class c extends WebViewClient {
    public c(cn.jpush.android.data.c pushData) {
    }
}
