/*
 * Starts the host app from a message by passing the context to AndroidUtil.openApp, which opens
 * its launch activity.
 */
package cn.jpush.android.api;

import android.content.Context;

public class AppLauncher {
    /**
     * Opens the app for a message that is not shown as a page.
     */
    public static void launch(Context context, cn.jpush.android.data.PushData pushData, int unused) {
        cn.jpush.android.util.AndroidUtil.openApp(context);
    }
}
