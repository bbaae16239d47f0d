/*
 * One check for a missing string value, which also rejects the four-letter text null.
 */
package utils;

import android.text.TextUtils;

public class CommonUtils {

    /**
     * null、空串或 "null" 都算空
     */
    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }
}
