/*
 * Instance wrapper around the platform Base64 encoder, used through an object rather than
 * statically.
 */
package elvevel.utils;

/**
 * Base64编码：输出标准Base64（不换行、带填充），调用处再换成URL安全的形式（+换-、/换_、去掉=）
 */
public class Base64 {

    public String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
