/*
 * Reports the device's current network through Android's ConnectivityManager in two forms:
 * getNetWorkType returns an int code that isMobileType and isConnected compare against, while
 * getNetworkType returns a NetState with mobile links graded by subtype. The two readers differ:
 * the int form looks only at whether active network info exists, while the enum form also requires
 * it to be connected. openWifi and openSetting launch system settings screens from an Activity.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtils {

    /**
     * Result of getNetworkType; NET_NO means no active connected network, and NET_UNKOWN covers
     * network types and mobile subtypes not listed in the switch.
     */
    public enum NetState {
        NET_NO, // 没有网络
        NET_2G, // 2g
        NET_3G, // 3g
        NET_4G, // 4g
        NET_WIFI, // wifi
        NET_ETHERNET,//有线网络
        NET_UNKOWN // 未知
    }

    public enum TeleState {
        CHINAMOBILE, CHINAUNICOM, CHINANET, UNKOWN
    }

    // -1: 无网络, 0: 移动网络, 1: WIFI, 2: 其他
    public static int getNetWorkType(Context context) {
        int mNetWorkType;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network at all gives -1; a network that exists but is still connecting is not
        // checked here and counts by its type.
        if (networkInfo == null) {
            mNetWorkType = -1;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            mNetWorkType = 1;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            mNetWorkType = 0;
        } else {
            // Any other type, such as Ethernet, gives 2, whereas getNetworkType reports Ethernet
            // as NET_ETHERNET.
            mNetWorkType = 2;
        }
        return mNetWorkType;
    }
    /** 是否是移动网络 */
    public static boolean isMobileType(Context context) {
        return getNetWorkType(context) == 0;
    }

    /**
     * 是否有网络
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {
        // True for codes 0, 1 and 2, so any active network counts, even one not yet connected.
        return -1 != getNetWorkType(context);
    }

    /**
     * 打开WIFI设置
     * @param context
     */
    public static void openWifi(Activity context) {
        // Action string for the system Wi-Fi settings screen; startActivity throws
        // ActivityNotFoundException if no app handles it.
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        context.startActivity(wifiSettingsIntent);
    }

    /**
     * 打开系统设置
     * @param context
     */
    public static void openSetting(Activity context) {
        Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
        context.startActivity(wifiSettingsIntent);
    }

    /**
     * 获取当前网络类型
     * @param ctx
     * @return
     */
    public static NetState getNetworkType(Context ctx) {
        NetState mNetState;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni != null && ni.isConnected()) {
            switch (ni.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                mNetState = NetState.NET_WIFI;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                switch (ni.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    mNetState= NetState.NET_4G;

                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    mNetState= NetState.NET_3G;
                    break;

                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    mNetState= NetState.NET_2G;
                    break;

                // Subtypes not listed, including NETWORK_TYPE_UNKNOWN (0), land here as
                // NET_UNKOWN.
                default:
                    mNetState= NetState.NET_UNKOWN;
                    break;
                }
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                mNetState = NetState.NET_ETHERNET;
                break;
            default:
                mNetState = NetState.NET_UNKOWN;
                break;
            }
        } else {
            // Null info and info that is not yet connected both end up as NET_NO.
            mNetState = NetState.NET_NO;
        }
        return mNetState;
    }
}
