/*
 * Reports whether an Activity can still be used: it must be non-null and not finishing, and on API
 * 17 and later it must also not be destroyed.
 */
package com.zenlalio.paysdk.utils;

import android.app.Activity;
import android.os.Build;

public class ActivityChecker {

	public static boolean isActivityAvailable(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
	}
}
