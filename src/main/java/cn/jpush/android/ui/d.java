package cn.jpush.android.ui;

/**
 * Closes the full-screen message on the UI thread.
 */
final class d implements Runnable {
    private final PushActivity activity;

    d(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.close();
    }
}
