/*
 * Cancel on the payment alert: drops the best coupon through recordCouponUse, which reports event
 * 00017, then closes the alert without starting a payment.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

import com.zenlalio.paysdk.widget.InfoDialog;

final class PaymentAlertCancelClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	private final InfoDialog dialog;
	PaymentAlertCancelClickListener(CoolPayActivity activity, InfoDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
	    activity.presenter.recordCouponUse(activity, activity.bestCoupon);
		dialog.dismiss();
	}
}
