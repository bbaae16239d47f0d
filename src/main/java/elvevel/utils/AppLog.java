/*
 * Wraps android.util.Log under one fixed tag. i, d and e skip null messages and check isDebugable,
 * while iLog, dLog and eLog log directly. The two-argument forms prefix the message with the given
 * tag, followed by a space, instead of using that tag as the log tag.
 */
package elvevel.utils;

import android.util.Log;

public class AppLog {

    private static final String TAG = "AndyOn";

    public static boolean isDebugable() {
        return true;

    }

    public static void i(String msg) {
        if (isDebugable() && msg != null) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebugable() && msg != null) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebugable() && msg != null) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg, String tag) {
        if (isDebugable() && msg != null) {
            Log.d(TAG, tag + " " + msg);
        }
    }

    public static void e(String msg, String tag) {
        if (isDebugable() && msg != null) {
            Log.e(TAG, tag + " " + msg);
        }
    }

    public static void iLog(String msg) {
        Log.i(TAG, msg);
    }

    public static void dLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void eLog(String msg) {
        Log.e(TAG, msg);
    }

}
