/*
 * One page of question-and-answer items with the total count. It is Serializable so it can be put
 * into an Intent or Bundle.
 */
package elvevel.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 问答
 */
public class Ask implements Serializable {

    private int total;
    private List<AskList> list;

    public int getTotal() {
        return total;
    }

    public List<AskList> getList() {
        return list;
    }
}
