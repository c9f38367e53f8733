/*
 * Checks the network calls the engine makes: the list of interfaces it is given, the bit set for
 * each connected network type, and connectivity broadcasts, which are forwarded only while the
 * receiver is registered. Network types and states come from Robolectric's network shadows. Posted
 * work is run with Engine.idle before the log is read.
 */
package com.elnenor.lt2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetTest extends WithApp {
    /**
     * Builds a NetworkInfo of the given type, with subtype 0 and marked available. Its detailed
     * state and plain state are both CONNECTED or both DISCONNECTED.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void interfacesThatAreUpReachTheEngineWithoutLoopback() throws Exception {
        // The expected names come from the JVM's own interfaces, filtered the same way: up, not
        // loopback, not point-to-point and with at least one address, in enumeration order.
        List<String> expected = new ArrayList<>();
        for (NetworkInterface inf : Collections.list(NetworkInterface.getNetworkInterfaces()))
            if (inf.isUp() && !inf.isLoopback() && !inf.isPointToPoint() && inf.getInetAddresses().hasMoreElements())
                expected.add(inf.getName());
        net.enumInterfaces(5);
        List<String> reported = new ArrayList<>();
        // Each report starts with "onInterface 5 ". The fourth space-separated field is the
        // interface name, and the order must match too.
        for (String call : Engine.calls())
            if (call.startsWith("onInterface 5 "))
                reported.add(call.split(" ")[3]);
        assertEquals(expected, reported);
    }

    @Test
    public void networkStateBits() {
        // The bits per type are wifi 1, mobile 2, ethernet 4 and VPN 16. Bluetooth and any
        // disconnected network give 0.
        assertEquals(2, net.getNwState(network(ConnectivityManager.TYPE_MOBILE, true)));
        assertEquals(1, net.getNwState(network(ConnectivityManager.TYPE_WIFI, true)));
        assertEquals(16, net.getNwState(network(ConnectivityManager.TYPE_VPN, true)));
        assertEquals(4, net.getNwState(network(ConnectivityManager.TYPE_ETHERNET, true)));
        assertEquals(0, net.getNwState(network(ConnectivityManager.TYPE_BLUETOOTH, true)));
        assertEquals(0, net.getNwState(network(ConnectivityManager.TYPE_WIFI, false)));
    }

    @Test
    public void wifiReceiverReportsChangesWhileRegistered() {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        shadowOf(manager).clearAllNetworks();
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(1), network(ConnectivityManager.TYPE_WIFI, true));
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(2), network(ConnectivityManager.TYPE_MOBILE, true));
        // With wifi and mobile both connected, the bits combine: 1 | 2 = 3.
        assertEquals(3, net.getNwState());

        // Starting the receiver returns the current state, 3. The broadcast is handled on the main
        // looper, so idle runs it before the log is read.
        assertEquals(3, net.startWifiReceiver(true));
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Engine.idle();
        assertEquals("onNetworkIsChanged 3", Engine.last());

        // Stopping the receiver returns 0, and the next broadcast adds no message.
        assertEquals(0, net.startWifiReceiver(false));
        int before = Engine.calls().size();
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Engine.idle();
        assertEquals(before, Engine.calls().size());
    }
}
