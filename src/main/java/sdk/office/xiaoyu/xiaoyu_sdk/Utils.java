/*
 * Two string helpers: one lists the character codes of a string, the other joins a map into a
 * query string sorted by key.
 */
package sdk.office.xiaoyu.xiaoyu_sdk;

import java.util.Map;
import java.util.TreeMap;

public class Utils {

    /**
     * 每个字符的ASCII码，多个字符用逗号隔开，如 "a" 得 "97"
     */
    public static String stringToAscii(String value) {
        StringBuilder sb = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            // Casting a char gives its UTF-16 code unit, so "ab" becomes "97,98" and non-ASCII
            // text gives values above 127.
            sb.append((int) chars[i]);
        }
        return sb.toString();
    }

    /**
     * 按key升序拼接成 key1=value1&key2=value2
     */
    public static String sortString_key(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys in natural String order, so {b=2, a=1} gives
        // "a=1&b=2"; a null value prints as "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
