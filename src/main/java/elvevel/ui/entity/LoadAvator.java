/*
 * Upload response wrapper; the new avatar is in the Avator items of list.
 */
package elvevel.ui.entity;

import java.util.List;

/**
 * 上传头像
 */
public class LoadAvator {

    private List<Avator> list;

    public List<Avator> getList() {
        return list;
    }
}
