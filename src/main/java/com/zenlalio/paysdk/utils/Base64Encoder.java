/*
 * Wraps Android Base64 with NO_WRAP, so the output has no line breaks. getOpTime gives the current
 * local time as a 14-digit yyyyMMddHHmmss string, using US-locale digits.
 */
package com.zenlalio.paysdk.utils;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Base64Encoder {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String getOpTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}
}
