/*
 * Returns each call's result to the page as the prompt's answer text, and cancels the prompt when
 * no method matches or the call throws. The progress and title callbacks touch their views only
 * when those views were given.
 */
package cn.jpush.android.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Serves a class's static methods to the page under a name: the page calls prompt("name.method", argument).
 * The progress bar and the title view, where given, show the page's loading and its title.
 */
public class InjectedChromeClient extends WebChromeClient {
    private final String name;
    private final Class<?> methods;
    private final ProgressBar progressBar;
    private final TextView titleView;

    public InjectedChromeClient(String name, Class<?> methods, ProgressBar progressBar, TextView titleView) {
        this.name = name;
        this.methods = methods;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(name + ".")) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // Strips the "name." prefix: with name pushHelper, "pushHelper.closePushActivity" gives
        // closePushActivity.
        String methodName = message.substring(name.length() + 1);
        try {
            // The first public method with that name wins; inherited instance methods fail with a
            // null target and end in cancel.
            for (Method method : methods.getMethods()) {
                if (method.getName().equals(methodName)) {
                    // A method with no parameters is called bare; otherwise defaultValue is the
                    // sole argument, so a method that can't take a single String throws and is
                    // cancelled.
                    Object value = method.getParameterTypes().length == 0
                            ? method.invoke(null) : method.invoke(null, defaultValue);
                    // A null result is confirmed as "", so the page's prompt() still returns a
                    // string.
                    result.confirm(value == null ? "" : value.toString());
                    return true;
                }
            }
            result.cancel();
        } catch (Exception e) {
            cn.jpush.android.util.Logger.e(name, methodName + " failed: " + e);
            result.cancel();
        }
        // Handled prefixes always return true, so the browser shows no prompt dialog of its own
        // for them.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
