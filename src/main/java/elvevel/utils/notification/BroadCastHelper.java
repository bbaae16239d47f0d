/*
 * Sends app-wide broadcasts with fixed action strings that tell the named pages to reload; each
 * one carries the boolean extra "name" set to true.
 */
package elvevel.utils.notification;

import android.content.Context;
import android.content.Intent;

/**
 * 通知页面刷新的广播（extra "name" 为 true 时接收方刷新）
 */
public class BroadCastHelper {

    /**
     * 首页推荐刷新，RecommentFragment 接收
     */
    public static void sendRefreshHome(Context context) {
        context.sendBroadcast(new Intent("com.home").putExtra("name", true));
    }

    /**
     * 学院页刷新，NiaogeCollegeFragment、ask.AskFragment 接收
     */
    public static void sendRefreshCollage(Context context) {
        context.sendBroadcast(new Intent("com.collage").putExtra("name", true));
    }
}
