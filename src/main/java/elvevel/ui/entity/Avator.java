/*
 * Parsed holder for one avatar address returned after an upload; it is read-only.
 */
package elvevel.ui.entity;

/**
 * 上传后的头像地址
 */
public class Avator {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
