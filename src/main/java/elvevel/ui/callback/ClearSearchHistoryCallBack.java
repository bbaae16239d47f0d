/*
 * Single-method callback that passes one boolean about the search history.
 */
package elvevel.ui.callback;

/**
 * 清除搜索历史
 */
public interface ClearSearchHistoryCallBack {
    void noHistory(boolean noHis);
}
