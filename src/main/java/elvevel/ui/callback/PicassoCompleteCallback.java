/*
 * Two-method callback: sucess for a finished load, error for a failed one.
 */
package elvevel.ui.callback;

/**
 * Picasso的网络加载回调
 */
public interface PicassoCompleteCallback {
    void sucess();
    void error();
}
