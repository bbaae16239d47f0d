/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x, not served). errCode 0 = ok,
 * 1 = failed, 2 = cancelled.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
}
