/*
 * Java side of the native networking layer. enumInterfaces walks the device's network interfaces
 * and reports each usable one to the native onInterface. getNwState summarises connectivity as a
 * bit set (1 Wi-Fi, 2 mobile, 4 Ethernet, 16 VPN) built by OR-ing every connected network.
 * startWifiReceiver registers or unregisters a NetworkChangeReceiver for connectivity-change
 * broadcasts on the shared context.
 */
package com.elnenor.lt2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.Keep;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

@Keep
public class net {

	private static BroadcastReceiver mWifiReceiver = new NetworkChangeReceiver();
    public static native void onInterface(long ctx, byte mac[], String name, byte ipv4[], byte ipv6[], boolean multicast);
    /**
     * ctx is not interpreted here; it is passed back unchanged to every onInterface call.
     */
    public static void enumInterfaces(long ctx) throws SocketException {

		Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
		while (interfaces.hasMoreElements())
		{
			NetworkInterface inf = interfaces.nextElement();

			if (inf.isLoopback())
				continue;

			if (!inf.isUp())
				continue;

			if(inf.isPointToPoint()) // filter out tunnel
				continue;

			byte ipv4[] = null;
			byte ipv6[] = null;

			Enumeration<InetAddress> addrs = inf.getInetAddresses();
			// When an interface carries several addresses of one family, only the last one
			// enumerated is reported.
			while(addrs.hasMoreElements())
			{
				InetAddress addr = addrs.nextElement();

				if (addr instanceof Inet4Address) {
					ipv4 = addr.getAddress();
					continue;
				}

				if (addr instanceof Inet6Address) {
					ipv6 = addr.getAddress();
					continue;
				}
			}

			// without a hardware address an IP address serves as the interface id
			byte[] mac = inf.getHardwareAddress();
			// For example, an interface with no hardware address and only an IPv6 address reports
			// those 16 bytes both as its id and as its IPv6 address.
			if (mac == null)
				mac = (ipv4 == null) ? ipv6 : ipv4;

			// mac can be null here only when both addresses are null, so interfaces without any IP
			// address are skipped.
			if (mac == null || (ipv4 == null && ipv6 == null))
				continue;

			onInterface(ctx, mac, inf.getName(), ipv4, ipv6, inf.supportsMulticast());
		}
	}

    public native static void onNetworkIsChanged(int net_status);

    public static int getNwState(NetworkInfo networkInfo)
	{
		// A network that is not connected contributes no bits, whatever its type.
		if (!networkInfo.isConnected())
			return 0;

		switch (networkInfo.getType())
		{
			case ConnectivityManager.TYPE_MOBILE: {
				return 2;
			}
			case ConnectivityManager.TYPE_WIFI: {
				return 1 ;
			}
			case ConnectivityManager.TYPE_VPN: {
				return 16;
			}
			case ConnectivityManager.TYPE_ETHERNET: {
				return 4;
			}
			default:
				return 0;
		}
	}

	public static int getNwState()
	{
		int res = 0;

		ConnectivityManager connectivityManager = (ConnectivityManager) mainCtx.g_pCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
		Network[] allNetworks = connectivityManager.getAllNetworks();

		for (Network lNetwork : allNetworks) {
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(lNetwork);
			// OR-ing lets several networks combine; for example, Wi-Fi plus VPN gives 1 | 16 = 17,
			// and no networks give 0.
			res |= getNwState(networkInfo);
		}

		return res;
	}


	public static int startWifiReceiver(boolean bRegister)
	{
		if (bRegister)
		{
			// The platform throws IllegalArgumentException when unregistering a receiver that is
			// not registered, so an unregister call must follow a registration.
			mainCtx.g_pCtx.registerReceiver(mWifiReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		}
		else
			mainCtx.g_pCtx.unregisterReceiver(mWifiReceiver);

		// Registration returns the current state at once, without waiting for the first broadcast;
		// unregistering returns 0.
		return bRegister ? getNwState() : 0;
	}



	public static String getMacAddress() {
		return null;
	}
}
