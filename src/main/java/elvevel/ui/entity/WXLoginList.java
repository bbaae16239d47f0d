package elvevel.ui.entity;

/**
 * 微信登录（列表项）
 */
public class WXLoginList {
}
