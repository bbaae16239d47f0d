/*
 * Reads the channel string from the application's manifest meta-data under CHANNEL_KEY, with no
 * caching.
 */
package elvevel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 下载渠道：每次都从清单的 meta-data UMENG_CHANNEL 重新读取，没有时返回空串
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String freshChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null) {
                    // String.valueOf is used because a meta-data value written as a number comes
                    // back as an Integer rather than a String; a missing package falls through to
                    // the empty result.
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
}
