package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zenlalio.paysdk.widget.InfoDialog;

/**
 * With a context: confirm button of the abandon dialog. With a dialog: cancel button of the coupon
 * prompt. It drops the selected coupon before closing the prompt and starts no payment.
 */
final class DialogCancelClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	private final Activity context;
	private final InfoDialog dialog;
	DialogCancelClickListener(CoolPayActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
		this.dialog = null;
	}

	DialogCancelClickListener(CoolPayActivity activity, InfoDialog dialog) {
		this.activity = activity;
		this.context = null;
		this.dialog = dialog;
	}

	/**
	 * The dialog is dismissed before finishing, so its window does not outlive the activity.
	 */
	public void onClick(View v) {
		if (dialog != null) {
			activity.presenter.clearCoupon();
			dialog.dismiss();
			return;
		}
	    activity.abandonDialog.dismiss();
		context.finish();
		Log.d("kiki", "finish:" + 2);
	}
}
