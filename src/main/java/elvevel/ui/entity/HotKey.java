/*
 * Wraps the Key items for hot searches and has no count field.
 */
package elvevel.ui.entity;

import java.util.List;

/**
 * 热门搜索
 */
public class HotKey {

    private List<Key> list;

    public List<Key> getList() {
        return list;
    }
}
