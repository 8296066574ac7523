/*
 * Singleton that gives out the shared DeviceInfo, plus a static generator of random alphanumeric
 * keys drawn from SecureRandom.
 */
package com.zenlalio.paysdk.utils;

import java.security.SecureRandom;

public class SdkContext {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SdkContext instance = new SdkContext();
	private static final SecureRandom random = new SecureRandom();
	private final DeviceInfo deviceInfo = new DeviceInfo();

	public static SdkContext getInstance() {
		return instance;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * 会话密钥: minLen 到 maxLen 个字母数字
	 */
	public static String generateRandomKey(int minLen, int maxLen) {
		// The range is inclusive: minLen 16 and maxLen 24 give nextInt(9), so 16 to 24 characters.
		// A maxLen below minLen makes nextInt throw.
		int length = minLen + random.nextInt(maxLen - minLen + 1);
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
