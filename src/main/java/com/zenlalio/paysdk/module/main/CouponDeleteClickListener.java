/*
 * Drops the activity's best coupon: recordCouponUse reports it under event 00017 and clears the
 * coupon selection in the view.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

final class CouponDeleteClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
    CouponDeleteClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	    activity.presenter.recordCouponUse(activity, activity.bestCoupon);
	}
}
