/*
 * Generic envelope. The caller chooses T through a TypeToken such as ResultTO<Ask>. return_msg is
 * parsed but has no getter.
 */
package elvevel.ui.entity;

import java.io.Serializable;

/**
 * 服务器返回的统一结构：{"return_code":200,"return_msg":"…","return_data":{…}}
 */
public class ResultTO<T> implements Serializable {

    private int return_code;
    private String return_msg;
    private T return_data;

    public int getReturn_code() {
        return return_code;
    }

    public T getReturn_data() {
        return return_data;
    }
}
