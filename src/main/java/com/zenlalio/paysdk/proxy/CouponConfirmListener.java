/*
 * Confirm button of the WxPayProxy coupon dialog: it dismisses that dialog and then finishes the
 * activity it was built with.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.view.View;

class CouponConfirmListener implements View.OnClickListener {
	final WxPayProxy proxy;
	private final Activity activity;

	CouponConfirmListener(WxPayProxy proxy, Activity activity) {
		this.proxy = proxy;
		this.activity =activity;
	}
	@Override
	public void onClick(View v) {
		proxy.couponDialog.dismiss();
		activity.finish();
	}

}
