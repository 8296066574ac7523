/*
 * Lazily created singleton over a private SharedPreferences file named after the app package plus
 * ".coupon"; both getters return the same object.
 */
package com.zenlalio.paysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录用过的优惠券: key 为用户优惠券 id, 值 1 表示用它的上一次支付没有成功
 */
public class PrefsHelper {

	private static PrefsHelper instance;
	private final SharedPreferences prefs;

	private PrefsHelper(Context context) {
		prefs = context.getSharedPreferences(context.getPackageName() + ".coupon", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first caller's context is used, reduced to its application context; later contexts
	 * are ignored.
	 */
	public static synchronized PrefsHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsHelper(context.getApplicationContext());
		}
		return instance;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	public SharedPreferences getPreferences() {
		return prefs;
	}
}
