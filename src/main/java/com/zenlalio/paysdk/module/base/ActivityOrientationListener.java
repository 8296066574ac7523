/*
 * Follows the device's physical rotation to switch a BaseActivity between landscape and reverse
 * landscape, but only while PayManager's pay state equals the landscape orientation constant. In
 * any other state it only logs the angle.
 */
package com.zenlalio.paysdk.module.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.OrientationEventListener;

import com.zenlalio.paysdk.config.PayManager;

class ActivityOrientationListener extends OrientationEventListener {

	final BaseActivity activity;
	public ActivityOrientationListener(BaseActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}

	@SuppressLint("InlinedApi")
	public void onOrientationChanged(int orientation) {
		// OrientationEventListener reports ORIENTATION_UNKNOWN when the device lies close to flat,
		// so no angle can be judged.
		if (orientation == ORIENTATION_UNKNOWN) {
			return;
		}
		if (PayManager.getInstance().getPayState() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// An angle within 15 degrees of 90 requests reverse landscape, and one within 15
			// degrees of 270 requests landscape. Any other angle, such as 180, keeps the current
			// request. Each branch calls setRequestedOrientation only when the request would
			// change.
			if (75 <= orientation && orientation <= 105
					) {
				// 反向横屏
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}else if (255 <= orientation && orientation <= 285) {
				// 横屏
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		}
		
		Log.d("kiki", "onOrientationChanged[orientation]:" + orientation+" | "+activity.getRequestedOrientation() );
	}
}
