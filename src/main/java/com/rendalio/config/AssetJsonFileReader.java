/*
 * Opens the named asset through AssetManager and reads it with JHttpUtils.readText, which also
 * closes the stream.
 */
package com.rendalio.config;

import android.content.Context;

import com.rendalio.log.LogUtils;
import com.rendalio.utils.JHttpUtils;

/**
 * Reads a file from the app's assets as UTF-8 text.
 */
public class AssetJsonFileReader {
	/**
	 * Returns null when the asset cannot be read.
	 */
	public static String getJson(Context context, String fileName) {
		try {
			return JHttpUtils.readText(context.getAssets().open(fileName));
		} catch (Exception e) {
			// Any failure, such as a missing asset, is logged with the file name instead of being
			// thrown.
			LogUtils.e("getJson " + fileName + ": " + e);
			return null;
		}
	}
}
