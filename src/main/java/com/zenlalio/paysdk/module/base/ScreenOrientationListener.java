/*
 * Keeps a landscape pay screen upright as the device turns. While the pay mode is landscape, a
 * tilt near 90 degrees requests reverse landscape and a tilt near 270 requests landscape.
 * BaseActivity enables it on resume and disables it on pause.
 */
package com.zenlalio.paysdk.module.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.OrientationEventListener;

import com.zenlalio.paysdk.core.PayFlowManager;

/**
 * In landscape mode, switches between landscape and reverse landscape as the device turns.
 */
class ScreenOrientationListener extends OrientationEventListener {

	final BaseActivity activity;

	public ScreenOrientationListener(BaseActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * 界面方向发生改变的处理方法.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onOrientationChanged(int orientation) {
		// Unknown is reported when the device lies flat; the current orientation is kept.
		if (orientation == ORIENTATION_UNKNOWN) {
			return;
		}
		if (PayFlowManager.getInstance().getPayMode() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// Each zone is 15 degrees either side of the target. A reading of 80 flips to reverse
			// landscape, while 150 matches neither zone and leaves the orientation unchanged.
			if ((75 <= orientation) && (orientation <= 105)) {
				// Checking first avoids re-requesting the same orientation on every sensor tick.
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			} else if ((255 <= orientation) && (orientation <= 285)) {
				if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		}
		Log.d("kiki", "onOrientationChanged[orientation]:" + orientation + " | "
				+ activity.getRequestedOrientation());
	}

}
