/*
 * Small device queries: the model name from Build.MODEL, and the type of the active network as
 * ConnectivityManager reports it.
 */
package com.rendalio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class JAndroidUtils {
	public static String getDevice() {
		return Build.MODEL;
	}

	/**
	 * The ConnectivityManager type of the active connected network, -1 when there is none.
	 */
	public static int getNetType(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// A network that exists but is not connected, such as one still connecting, also counts as
		// none.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}
}
