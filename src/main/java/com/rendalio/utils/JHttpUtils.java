/*
 * Sends form bodies by HTTP POST and reads whole streams as text; http_Post uses readText for the
 * reply body, and AssetJsonFileReader uses it for assets.
 */
package com.rendalio.utils;

import com.rendalio.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class JHttpUtils {
	/**
	 * POSTs body as a form and returns the reply body (UTF-8) of a 200 reply; any other status or
	 * error gives null.
	 */
	public static String http_Post(String url, byte[] body, int timeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// One timeout in milliseconds bounds both connecting and waiting for reply data.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The body is written and its stream closed before getResponseCode, which waits for
			// the reply status.
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return readText(conn.getInputStream());
		} catch (Exception e) {
			LogUtils.e("http_Post " + url + ": " + e);
			return null;
		} finally {
			// The finally block disconnects on every path, including the early null return for a
			// status other than 200.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// All bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
		// 4096-byte reads still decodes correctly.
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
