/*
 * Shows a pushed HTML message in a popup window backed by a WebView. onCreate either forwards the
 * intent and closes, or reads the serialized push data from the intent, looks up a layout and
 * WebView by resource name, configures the view, attaches the JavaScript helper, chrome client and
 * page client, then loads a local copy if one exists or else the remote URL. The static helper is
 * shared with HostJsScope and handed to it again on every resume. openPushActivity passes the
 * message on to PushActivity with a new URL, and back presses and page shows are reported under
 * the message id. Extra keys, resource names and log text come from a table decoded once at class
 * load.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jpush.android.data.HtmlData;
import cn.jpush.android.util.ReflectUtil;
import cn.jpush.android.webview.WebViewHelper;

import java.io.File;

public class PopWinActivity extends Activity {
    /**
     * Stays null until onCreate finds the view and again after onDestroy, so the lifecycle methods
     * check it before use.
     */
    private WebView webView;
    /**
     * Helper exposed to the page as its JavaScript interface.
     */
    public static WebViewHelper webViewHelper = null;
    /**
     * Read from the intent in onCreate; openPushActivity acts only when it is an HtmlData.
     */
    private cn.jpush.android.data.PushData pushData = null;
    /**
     * Copied from the push data and used as the id in both reports.
     */
    private String msgId;

    /**
     * Exposes the helper to the page through the JS bridge.
     */
    private void injectJsBridge() {
        try {
            // Calls, by reflection, a WebView method that takes an Object and a String, passing
            // the helper and a name from the table. On failure the error is logged and the page
            // still loads, just without this bridge.
            ReflectUtil.invokeMethod(webView, s[19], new Class[]{Object.class, String.class}, new Object[]{webViewHelper, s[16]});
        } catch (Exception e) {
            e.printStackTrace();
            cn.jpush.android.util.Logger.e(s[14], s[18] + e.toString());
        }
    }

    /**
     * Opens the message in PushActivity with the given URL and closes this window.
     *
     * @param intentStr URL to show in PushActivity
     */
    public final void openPushActivity(String intentStr) {
        // If the message is not HTML or the view is gone, nothing happens and the window stays
        // open.
        if (pushData != null && webView != null && pushData instanceof HtmlData) {
            // An empty URL skips the launch, but the window still closes below.
            if (!TextUtils.isEmpty(intentStr)) {
                ((HtmlData) pushData).url = intentStr;
                Intent intent = new Intent(this, PushActivity.class);
                // The push data goes along with its URL already replaced, plus a boolean extra set
                // to true.
                intent.putExtra(s[0], pushData);
                intent.putExtra(s[17], true);

                // CLEAR_TOP removes any activities above an existing PushActivity in the task so
                // that instance is brought forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Reported after the default handling, which closes the activity.
        cn.jpush.android.helper.PushReport.report(msgId, 1006, null, this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            try {
                // When this extra is true, no UI is shown: the intent is handed to PushForwarder
                // and the window closes.
                if (getIntent().getBooleanExtra(s[9], false)) {
                    cn.jpush.android.service.PushForwarder.getInstance();
                    cn.jpush.android.service.PushForwarder.forward(getApplicationContext(), getIntent());
                    finish();
                    return;
                }

                // A payload of the wrong type throws here and lands in the catch below, which logs
                // and closes.
                pushData = (cn.jpush.android.data.PushData) getIntent().getSerializableExtra(s[0]);

                if (pushData == null) {
                    cn.jpush.android.util.Logger.w(s[14], s[11]);
                    finish();
                    return;
                }
                msgId = pushData.msgId;
                //message layout
                int contentIndex = getResources().getIdentifier(s[8], s[2], getPackageName());
                // getIdentifier returns 0 when no resource has that name.
                if (contentIndex == 0) {
                    cn.jpush.android.util.Logger.e(s[14], s[4]);
                    finish();
                } else {
                    setContentView(contentIndex);

                    int resId = getResources().getIdentifier(s[3], s[7], getPackageName());

                    if (resId == 0) {
                        cn.jpush.android.util.Logger.e(s[14], s[12]);
                        finish();
                    } else {
                        webView = findViewById(resId);

                        if (webView != null) {
                            webView.setScrollbarFadingEnabled(true);
                            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                            WebSettings webSettings = webView.getSettings();
                            webSettings.setDomStorageEnabled(true);
                            cn.jpush.android.util.AndroidUtil.setWebSettings(webSettings);
                            cn.jpush.android.util.AndroidUtil.requestFocus(webView);
                            //set transparent background
                            webView.setBackgroundColor(Color.TRANSPARENT);

                            // A new helper is made for each creation and replaces the shared
                            // static one.
                            webViewHelper = new WebViewHelper(this, pushData);

                            // The reflective bridge is added only on API 17 and above.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                //Only insert for android 4.2 or above
                                cn.jpush.android.util.Logger.d(s[14], s[15]);
                                injectJsBridge();
                            }

                            // The chrome client is built with the same name string as the
                            // reflective bridge, and with HostJsScope as its class.
                            final cn.jpush.android.webview.InjectedChromeClient uriHelper = new cn.jpush.android.webview.InjectedChromeClient(s[16],
                                    cn.jpush.android.webview.HostJsScope.class, null, null);
                            webView.setWebChromeClient(uriHelper);

                            PushWebViewClient webViewClient = new PushWebViewClient(pushData);
                            webView.setWebViewClient(webViewClient);

                            // HostJsScope keeps its own reference to the helper, so it is set here
                            // and again in onResume.
                            cn.jpush.android.webview.HostJsScope.setWebViewHelper(webViewHelper);
                        } else {
                            cn.jpush.android.util.Logger.e(s[14], s[6]);
                            finish();
                        }
                    }
                }

                // Both fields are read through a cast to HtmlData.
                String url = ((HtmlData) pushData).localPath;
                String indexUrl = ((HtmlData) pushData).url;

                cn.jpush.android.util.Logger.v(s[14], s[10] + indexUrl);

                //local html file exists
                if (!TextUtils.isEmpty(url) && new File(url.replace(s[5], "")).exists()) {
                    webView.loadUrl(url);
                } else {
                    webView.loadUrl(indexUrl);
                }

                // Reported once per creation, after loading starts.
                cn.jpush.android.helper.PushReport.report(msgId, 1000, null, this);
            } catch (Exception e) {
                cn.jpush.android.util.Logger.e(s[14], s[1]);
                e.printStackTrace();
                finish();
            }
        } else {
            cn.jpush.android.util.Logger.w(s[14], s[13]);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy, and the field is cleared so later callbacks skip
        // the view.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // WebView.onPause and onResume exist only from API 11.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                webView.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            }
            // Puts this activity's helper back into HostJsScope each time the window returns to
            // the front.
            cn.jpush.android.webview.HostJsScope.setWebViewHelper(webViewHelper);
        }
    }

    /**
     * Index table of decoded strings, used as intent keys, resource names, log tags and messages.
     */
    private static final String[] s;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry is decoded once, when the class loads.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        s = decoded;
    }

    /**
     * XORs each character with a key chosen by its position modulo 5.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // Keys repeat every five characters: for example, index 7 gives 7 % 5 = 2 and uses 92,
            // and index 5 wraps back to 62.
            switch (index % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
