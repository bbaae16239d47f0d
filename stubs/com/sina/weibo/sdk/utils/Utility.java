/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x, not served).
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
