/*
 * Handles a server JSON reply in two passes: it first reads return_code as a string to decide what
 * to do, and on 200 it deserializes the whole reply into a ResultTO of the given type and hands
 * return_data to the callback. Other codes show return_msg as a toast, except 5001, which stays
 * silent.
 */
package elvevel.utils;

import android.text.TextUtils;

import callback.HttpCallback;

import java.lang.reflect.Type;

import elvevel.ui.entity.ResultTO;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonUtils;

public class JsonDataUtils {

    // T：bean的类型
    public static <T> void getResult(String response,
                                     Type type, HttpCallback callback) {
        if (!TextUtils.isEmpty(response)) {
            // A missing return_code key throws JSONException, which is only printed; an empty one
            // leaves 0, which goes to the toast branch.
            int return_code = 0;
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("return_code");
                if (!TextUtils.isEmpty(code)) {
                    return_code = Integer.parseInt(code);
                }
                if (return_code == 200) {
                    //解析成功
                    ResultTO<T> result = JsonUtils.getInstance().fromJson(response, type);
                    analysisData(result, callback);
                } else if (return_code != 5001) {
                    MyToast.makeText(jsonObject.getString("return_msg"));
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static <T> void analysisData(ResultTO<T> result, HttpCallback callback) {
        // The code checked here comes from the deserialized object, and only 200 reaches the
        // callback.
        switch (result.getReturn_code()) {
            case 200:
                callback.success(result.getReturn_data());
                break;
            default:
                break;
        }
    }
}
