package com.zenlalio.paysdk.module.charge;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击隐藏键盘
 */
class ChargeTouchListener implements View.OnTouchListener {

	final ChargeActivity activity;
	private final Activity hostActivity;

	ChargeTouchListener(ChargeActivity activity, Activity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch also resets the amount to the first option and redraws the grid. Returning
		// false lets the view handle the touch as usual.
		activity.hideKeyboard(hostActivity);
		activity.amountAdapter.setSelectedIndex(0);
		activity.amountAdapter.notifyDataSetChanged();
		activity.adView.requestFocus();
		return false;
	}

}
