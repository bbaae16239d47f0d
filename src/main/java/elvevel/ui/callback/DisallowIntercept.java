/*
 * Lets a child pass one boolean that toggles parent touch interception.
 */
package elvevel.ui.callback;

/**
 * 事件的锁定，
 */
public interface DisallowIntercept {
    void setDisallowIntercept(boolean disallowIntercept);//是否禁止父布局拦截
}
