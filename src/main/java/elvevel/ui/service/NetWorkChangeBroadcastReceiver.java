/*
 * Handles connectivity-change broadcasts by reading the active network from ConnectivityManager
 * and storing a status text in isConnect. Wi-Fi and Ethernet get one text, mobile gets another,
 * and the case with no usable network gets a third.
 */
package elvevel.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
	/** 判断网络类型 */
	private String isConnect;
	private NetworkInfo netInfo;
	private ConnectivityManager mConnectivityManager;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			netInfo = mConnectivityManager.getActiveNetworkInfo();
			// A null or unavailable network counts as no network. Connected types other than the
			// three checked leave isConnect unchanged.
			if (netInfo != null && netInfo.isAvailable()) {
				netInfo.getTypeName();
				/** 判断是否为WIFI */
				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					isConnect = "现在连接是WIFI";
				} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
					isConnect = "现在连接是WIFI";
				} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					isConnect = "现在连接是自己的网";
				}
			} else {
				isConnect = "暂无网络";
			}

		}
	}
}
