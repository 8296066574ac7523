/*
 * Opens OperationActivity with the operation action through plain startActivity, so unlike the
 * coupon entry no result comes back. It then saves event 00008 with time=<current ms>.
 */
package com.zenlalio.paysdk.module.main;

import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.module.operational.OperationActivity;
import com.zenlalio.paysdk.utils.ReportStore;

final class OperationOpenClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	OperationOpenClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.zenlalio.paysdk.into.operation");
		intent.setClass(activity, OperationActivity.class);
		activity.startActivity(intent);

		long time = System.currentTimeMillis();

		StringBuilder sb = new StringBuilder();
		sb.append("time=");
		sb.append(time);
		ReportStore.getInstance(activity).saveEvent("00008", sb.toString());
	}
}
