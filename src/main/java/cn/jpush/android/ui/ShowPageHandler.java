/*
 * Delivers a page to PushActivity.showPage on the main thread: a Message whose what is 1 carries
 * the PushData in obj.
 */
package cn.jpush.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the message that message 1 carries.
 */
final class ShowPageHandler extends Handler {
    private final PushActivity activity;

    ShowPageHandler(PushActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        if (msg.what == 1) {
            PushActivity.showPage(activity, (cn.jpush.android.data.PushData) msg.obj);
        }
    }
}
