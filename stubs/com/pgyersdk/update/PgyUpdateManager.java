/*
 * Stand-in for the Pgyer update SDK (com.pgyersdk, not served). No update service: register does
 * not check for or offer any update.
 */
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

    public static void register(Activity activity) {
    }
}
