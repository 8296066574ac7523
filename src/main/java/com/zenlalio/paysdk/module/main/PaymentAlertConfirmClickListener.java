/*
 * Confirm on the payment alert. It creates the launcher on first use, then starts payment with the
 * fixed pay id 7, the activity's API objects, its callback and its best coupon, unless
 * isRepeatClick reports a repeat. The alert is dismissed either way.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

import com.zenlalio.paysdk.proxy.PaymentLauncher;
import com.zenlalio.paysdk.widget.InfoDialog;

final class PaymentAlertConfirmClickListener implements View.OnClickListener {
    final CoolPayActivityDialog activity;
    private final InfoDialog infoDialog;

    PaymentAlertConfirmClickListener(CoolPayActivityDialog activity, InfoDialog infoDialog) {
		this.activity = activity;
		this.infoDialog = infoDialog;
	}


	@Override
	public void onClick(View v) {
	    if (null == activity.paymentLauncher) {
	        activity.paymentLauncher = new PaymentLauncher();
	    }
	    if(!activity.isRepeatClick()) {
	        activity.paymentLauncher.launch(activity.coolpayApi, activity.coolcloudApi, activity,
                    7, null,
                    activity.payCallback, activity.bestCoupon);
	    }
		infoDialog.dismiss();
	}
}
