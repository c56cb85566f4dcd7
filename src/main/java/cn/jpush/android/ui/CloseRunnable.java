/*
 * Packages a call to the held PushActivity's close() as a Runnable, so a close request can be
 * posted as a task.
 */
package cn.jpush.android.ui;

/**
 * Closes the full-screen message on the UI thread.
 */
final class CloseRunnable implements Runnable {
    private final PushActivity activity;

    CloseRunnable(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.close();
    }
}
