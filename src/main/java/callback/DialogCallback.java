package callback;

/**
 * 提示对话框两个按钮的回调
 */
public interface DialogCallback {
    /**
     * 点击第一个按钮（确认）
     */
    void ok();

    /**
     * 点击第二个按钮（取消）
     */
    void dismiss();
}
