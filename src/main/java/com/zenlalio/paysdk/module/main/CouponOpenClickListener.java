/*
 * Opens OperationActivity with the coupon action and request code 2001, so its result comes back
 * through onActivityResult. It then saves event 00013 with time=<current ms> through ReportStore's
 * shared instance, after the launch call.
 */
package com.zenlalio.paysdk.module.main;

import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.module.operational.OperationActivity;
import com.zenlalio.paysdk.utils.ReportStore;

final class CouponOpenClickListener implements View.OnClickListener {

    final CoolPayActivity activity;

	CouponOpenClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.zenlalio.paysdk.into.coupon");
		intent.setClass(activity, OperationActivity.class);
		activity.startActivityForResult(intent, 2001);
		long time = System.currentTimeMillis();

		StringBuilder sb = new StringBuilder();
		sb.append("time=");
		sb.append(time);
		ReportStore.getInstance(activity).saveEvent("00013", sb.toString());
	}
}
