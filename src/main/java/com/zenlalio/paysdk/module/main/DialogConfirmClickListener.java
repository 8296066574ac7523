/*
 * Confirm button of the coupons-given dialog: dismisses that dialog on the activity, then finishes
 * context, which is passed separately from the activity holding the dialog.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
    private final Activity context;

    DialogConfirmClickListener(CoolPayActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	public void onClick(View v) {
	    activity.couponsGivenDialog.dismiss();
		context.finish();
	}
}
