/*
 * Wraps a String total and a list of Pluns entries, each a url with its verid. The list is stored
 * by reference, and total stays independent of list.size().
 */
package elvevel.ui.entity;

import java.util.List;

public class TinkPluns {

    private String total;
    private List<Pluns> list;

    public TinkPluns(String total, List<Pluns> list) {
        this.total = total;
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<Pluns> getList() {
        return list;
    }

    public void setList(List<Pluns> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "TinkPluns{" +
                "total='" + total + '\'' +
                ", list=" + list +
                '}';
    }
}
