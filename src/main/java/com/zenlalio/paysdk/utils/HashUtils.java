/*
 * Computes MD5 of the UTF-8 bytes and returns it as 32 lowercase hex characters; computeHash and
 * encode are aliases of hash.
 */
package com.zenlalio.paysdk.utils;

import java.security.MessageDigest;

/**
 * 请求体签名用的摘要: MD5, 小写十六进制
 */
public class HashUtils {

	public static String hash(String data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, including a null input, comes out as an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	public static String computeHash(String data) {
		return hash(data);
	}

	public static String encode(String data) {
		return hash(data);
	}
}
