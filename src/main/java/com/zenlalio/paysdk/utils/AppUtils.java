/*
 * Checks whether a package is installed through PackageManager, and compares a dotted version
 * string with the fixed minimum in MIN_VERSION. isAppInstalled only delegates to isInstalled, and
 * isVersionValid only negates isUpdateRequired.
 */
package com.zenlalio.paysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

	// 支付插件的最低版本
	private static final String MIN_VERSION = "1.0";

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isInstalled(context, packageName);
	}

	/**
	 * Compares part by part over the length of MIN_VERSION, and a missing part counts as 0. "0.9"
	 * gives 0 < 1, so true; "1" and "1.0.5" both give false; null gives true.
	 */
	public static boolean isUpdateRequired(String versionName) {
		if (versionName == null) {
			return true;
		}
		String[] have = versionName.split("\\.");
		String[] need = MIN_VERSION.split("\\.");
		for (int i = 0; i < need.length; i++) {
			int h = i < have.length ? parse(have[i]) : 0;
			int n = parse(need[i]);
			if (h != n) {
				return h < n;
			}
		}
		return false;
	}

	public static boolean isVersionValid(String versionName) {
		return !isUpdateRequired(versionName);
	}

	/**
	 * Keeps only the leading digits, so "2beta" reads as 2; an empty or non-numeric part reads as
	 * 0.
	 */
	private static int parse(String part) {
		try {
			return Integer.parseInt(part.replaceAll("[^0-9].*", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
