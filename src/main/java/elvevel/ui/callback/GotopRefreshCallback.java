/*
 * Single-method callback passing one boolean that tells the receiver whether to refresh.
 */
package elvevel.ui.callback;

/**
 * 发送后刷新
 */
public interface GotopRefreshCallback {
    void goRefresh(boolean isrefresh);
}
