package cn.jpush.android.api;

import android.content.Context;

public class c {
    /**
     * Opens the app for a message that is not shown as a page.
     */
    public static void a(Context context, cn.jpush.android.data.c pushData, int unused) {
        cn.jpush.android.d.a.b(context);
    }
}
