/*
 * Decides whether a message page URL is well formed by deferring to Android's URLUtil.isValidUrl.
 */
package cn.jpush.android.helper;

import android.webkit.URLUtil;

public class UrlUtil {
    /**
     * Whether the page URL is one the view can load.
     */
    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }
}
