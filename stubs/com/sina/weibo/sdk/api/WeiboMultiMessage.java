/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x, not served).
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
}
