package cn.jpush.android.a;

import android.webkit.URLUtil;

public class e {
    /**
     * Whether the page URL is one the view can load.
     */
    public static boolean a(String url) {
        return URLUtil.isValidUrl(url);
    }
}
