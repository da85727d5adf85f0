/*
 * Hashes the UTF-8 bytes of the text with MD5, so the same text gives the same hex whatever the
 * platform's default charset is.
 */
package com.rendalio.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Secret {
	/**
	 * Lower-case hex MD5 of the UTF-8 text: length 32 gives the whole digest, 16 its middle 16
	 * characters.
	 */
	public static String MD5Encrypt(String text, int length) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes to two digits, e.g. byte -1 prints as ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return length == 16 ? hex.substring(8, 24) : hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
