/*
 * Holds one hot-search keyword string, read-only after parsing.
 */
package elvevel.ui.entity;

/**
 * 热门搜索关键字
 */
public class Key {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
