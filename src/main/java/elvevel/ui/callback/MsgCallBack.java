/*
 * Single-method callback that hands the implementer one boolean flag about messages.
 */
package elvevel.ui.callback;

/**
 * 消息为空
 */
public interface MsgCallBack {
    void noMsg(boolean hasMsg);
}
