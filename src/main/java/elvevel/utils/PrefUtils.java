/*
 * Static reads and writes of strings and booleans, all kept in the private preferences file
 * "config" reached through the given Context.
 */
package elvevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，全部存在 "config" 里
 */
public class PrefUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * 没有存过时返回空串
     */
    public static String getString(String key, Context context) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * value 为 null 时删除这个 key
     */
    public static void putString(String key, String value, Context context) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value, but the write's success isn't reported.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        // defValue is returned when the key has never been stored.
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
