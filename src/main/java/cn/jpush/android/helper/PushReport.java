/*
 * Stand-in for the push server's report channel, which can't be had here: a report of what the user did with a
 * message is written to the log.
 */
package cn.jpush.android.helper;

import android.content.Context;

import cn.jpush.android.util.Logger;

public class PushReport {
    /**
     * Tag under which reports are logged; PushScreensTest reads reports back by it.
     */
    public static final String TAG = "PushReport";

    /**
     * Reports what the user did with a message (1000 shown, 1006 left with Back).
     */
    public static void report(String msgId, int action, String extra, Context context) {
        // Builds "msgId=<id> action=<n>" and adds " extra=<extra>" only for a non-null extra, so
        // msgId m3, action 1006 and no extra log exactly "msgId=m3 action=1006".
        Logger.d(TAG, "msgId=" + msgId + " action=" + action + (extra == null ? "" : " extra=" + extra));
    }
}
