/*
 * Single-method callback that receives one boolean flag about reader data.
 */
package elvevel.ui.callback;

/**
 * 搜索的无返回值回调;
 */
public interface CorrelationReaderCallback {
    void noReaderData(boolean isNodata);
}
