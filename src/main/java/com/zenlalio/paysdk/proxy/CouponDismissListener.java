/*
 * Finishes the given activity whenever the coupon dialog is dismissed, so closing it by any route,
 * the confirm button included, ends the activity.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.content.DialogInterface;

class CouponDismissListener implements DialogInterface.OnDismissListener {
	final WxPayProxy proxy;
	private final Activity activity;

	CouponDismissListener(WxPayProxy proxy, Activity activity) {
		this.proxy = proxy;
		this.activity =activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}

}
