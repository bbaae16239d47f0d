/*
 * Registers the receiver on the application context and switches the shadow ConnectivityManager
 * between wifi, mobile and no network. After each switch, kindAfterChange broadcasts the change,
 * drains the main looper and reads the receiver's private isConnect text by reflection. The active
 * network must be set before the broadcast, because the receiver reads it when the broadcast is
 * delivered.
 */
package com.niaogebiji.rest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import elvevel.ui.service.NetWorkChangeBroadcastReceiver;

/**
 * The feeds register NetWorkChangeBroadcastReceiver for "android.net.conn.CONNECTIVITY_CHANGE"; on
 * each change it works out a text of the network kind and keeps it (its only effect).
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeBroadcastReceiverTest {

    @Test
    public void connectivityChangeTellsTheNetworkKind() {
        Context context = RuntimeEnvironment.getApplication();
        NetWorkChangeBroadcastReceiver receiver = new NetWorkChangeBroadcastReceiver();
        // The filter's action string is the value of ConnectivityManager.CONNECTIVITY_ACTION,
        // which is the action kindAfterChange sends.
        context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The arguments are the detailed state, the network type, subtype 0, available=true and
        // the connection state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("现在连接是WIFI", kindAfterChange(context, receiver));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("现在连接是自己的网", kindAfterChange(context, receiver));

        // A null active network is the no-network case.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("暂无网络", kindAfterChange(context, receiver));
    }

    private static String kindAfterChange(Context context, NetWorkChangeBroadcastReceiver receiver) {
        // The broadcast is delivered on the main looper, so it must be drained before the field is
        // read.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // isConnect is the receiver's only observable effect, so it is read directly.
        return ReflectionHelpers.getField(receiver, "isConnect");
    }
}
