/*
 * Thin wrappers over android.util.Log at debug, error and verbose levels, all using the single
 * constant tag so output can be filtered by it.
 */
package com.rendalio.log;

import android.util.Log;

/**
 * All SDK logging goes through here, under one tag.
 */
public class LogUtils {
	private static final String TAG = "Metoo";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void v(String msg) {
		Log.v(TAG, msg);
	}
}
