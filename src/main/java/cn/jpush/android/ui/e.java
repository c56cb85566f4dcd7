package cn.jpush.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the message that message 1 carries.
 */
final class e extends Handler {
    private final PushActivity activity;

    e(PushActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PushActivity.showPage(activity, (cn.jpush.android.data.c) msg.obj);
        }
    }
}
