package cn.jpush.android.data;

import java.io.Serializable;

/**
 * A push message.
 */
public class PushData implements Serializable {
    /** The message id. */
    public String msgId;
    /** The message type: 0 is a page shown full-screen. */
    public int type;
}
