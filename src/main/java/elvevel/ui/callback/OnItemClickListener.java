/*
 * Click callback that passes only the position of the clicked item.
 */
package elvevel.ui.callback;

/**
 * 同步parent的点击监听事件
 */
public interface OnItemClickListener {
    public void onItemClick(int position);
}
