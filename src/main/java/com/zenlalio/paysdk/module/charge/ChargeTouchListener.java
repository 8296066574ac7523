package com.zenlalio.paysdk.module.charge;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击隐藏键盘
 * A touch outside an EditText hides the keyboard, resets the last option's account type to 0 and
 * redraws the grid. Returning false lets the touched view still handle the event.
 */
class ChargeTouchListener implements View.OnTouchListener {

	final ChargeActivity activity;
	private final Activity hostActivity;

	ChargeTouchListener(ChargeActivity activity, Activity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		activity.hideKeyboard(hostActivity);
		activity.chargeOptionAdapter.setLastOptionValue(0);

		activity.chargeOptionAdapter.notifyDataSetChanged();
		activity.adText.requestFocus();
		return false;
	}
}
