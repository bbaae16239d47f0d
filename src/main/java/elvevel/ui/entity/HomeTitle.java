/*
 * Home tab list with its total count; each Title gives one tab's id, name and idtype.
 */
package elvevel.ui.entity;

import java.util.List;

/**
 * 首页tab
 */
public class HomeTitle {

    private int total;
    private List<Title> list;

    public int getTotal() {
        return total;
    }

    public List<Title> getList() {
        return list;
    }
}
