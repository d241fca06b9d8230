/*
 * Answers two questions from ConnectivityManager's active network info: whether a network is
 * connected, and whether that network is Wi-Fi. Both answer false when no network is active,
 * because the info is then null.
 */
package com.drabedex.android.classicfairytale.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	private static NetworkInfo activeNetwork(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * Checks only the network type, not isConnected, so a Wi-Fi network that is still connecting
	 * already counts as Wi-Fi.
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
