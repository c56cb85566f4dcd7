package cn.jpush.android.data;

/**
 * A page message.
 */
public class HtmlData extends PushData {
    /** The page URL. */
    public String url;
    /** The path of the page's local copy. */
    public String localPath;
    /** Not 0: the page is not shown. */
    public int hidden;
    /** 1: closing the page returns to the app. */
    public int closeAction;
    /** Whether the page is shown in the full-screen view. */
    public boolean fullScreen;
}
