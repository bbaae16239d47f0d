/*
 * Returns a share-request transaction string made of the type followed by the current epoch
 * milliseconds, or only the milliseconds when type is null.
 */
package elvevel.share;

public class Util {

    /**
     * 分享请求的 transaction：类型加当前时间，每次不同
     */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
