/*
 * One system notice: message text and a dateline string, both read-only after parsing.
 */
package elvevel.ui.entity;

/**
 * 系统通知（列表项）
 */
public class SystemOf {

    private String message;
    private String dateline;

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }
}
