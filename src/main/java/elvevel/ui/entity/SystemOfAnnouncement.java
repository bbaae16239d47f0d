/*
 * Holds a String total alongside a list of SystemOf entries. total is stored as given and is not
 * derived from the list size. For example, a total of "20" with three items is kept unchanged.
 */
package elvevel.ui.entity;

import java.util.List;

/**
 * 系统通知
 */
public class SystemOfAnnouncement {

    private String total;
    private List<SystemOf> list;

    public SystemOfAnnouncement(String total, List<SystemOf> list) {
        this.total = total;
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<SystemOf> getList() {
        return list;
    }

    public void setList(List<SystemOf> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SystemOfAnnouncement{" +
                "total='" + total + '\'' +
                ", list=" + list +
                '}';
    }
}
