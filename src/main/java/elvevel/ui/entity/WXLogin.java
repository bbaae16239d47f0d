/*
 * Carries a String total with a list of WXLoginList items, both stored by reference in the
 * constructor and setter. toString prints total and then the list through the list's own toString.
 */
package elvevel.ui.entity;

import java.util.List;

public class WXLogin {

    private String total;
    private List<WXLoginList> list;

    public WXLogin(String total, List<WXLoginList> list) {
        this.total = total;
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<WXLoginList> getList() {
        return list;
    }

    public void setList(List<WXLoginList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "WXLogin{" +
                "total='" + total + '\'' +
                ", list=" + list +
                '}';
    }
}
