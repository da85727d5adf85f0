/*
 * Putting a name twice keeps its first position but the later value, since LinkedHashMap keeps
 * insertion order on replacement; the joined string fits the form content type that http_Post
 * declares.
 */
package com.rendalio.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters in the order they were put; toString() gives the request body a=1&b=2.
 */
public class NameValueUtils {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String name, String value) {
		params.put(name, value);
	}

	/**
	 * Values are URL-encoded in UTF-8; a null value is sent empty.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			try {
				// Only the value is URL-encoded; the name is appended as given, e.g. value "a b"
				// becomes a+b.
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}
}
