/*
 * Pairs a total, kept as a String, with a list of EncryptList items. total is never computed from
 * list.size(), so the two can disagree.
 */
package elvevel.ui.entity;

import java.util.List;

/**
 * 关于版权的coding
 */
public class Encrypt {

    private String total;
    /**
     * This list is stored by reference in the constructor and the setter, not copied.
     */
    private List<EncryptList> list;

    public Encrypt(String total, List<EncryptList> list) {
        this.total = total;
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<EncryptList> getList() {
        return list;
    }

    public void setList(List<EncryptList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "Encrypt{" +
                "total='" + total + '\'' +
                ", list=" + list +
                '}';
    }
}
