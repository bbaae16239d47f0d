package elvevel.ui.entity;

/**
 * 关于版权的coding（列表项）
 */
public class EncryptList {
}
