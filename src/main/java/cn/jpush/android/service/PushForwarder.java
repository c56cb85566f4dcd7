/*
 * Re-launches a forwarded message in PushActivity by copying every extra of the incoming intent
 * into a new intent aimed at that activity.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.ui.PushActivity;

public class PushForwarder {
    private static PushForwarder instance;

    public static synchronized PushForwarder getInstance() {
        if (instance == null) {
            instance = new PushForwarder();
        }
        return instance;
    }

    /**
     * Opens the message that a forwarded intent carries full-screen.
     */
    public static void forward(Context context, Intent intent) {
        Intent pushIntent = new Intent(context, PushActivity.class);
        pushIntent.putExtras(intent);
        // NEW_TASK lets the start succeed when context is not an Activity, such as a service or a
        // receiver.
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(pushIntent);
    }
}
