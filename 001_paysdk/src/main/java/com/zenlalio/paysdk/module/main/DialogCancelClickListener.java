package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.util.Log;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	private final Activity context;
	DialogCancelClickListener(CoolPayActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * The dialog is dismissed before finishing, so its window does not outlive the activity.
	 */
	public void onClick(View v) {
	    activity.abandonDialog.dismiss();
		context.finish();
		Log.d("kiki", "finish:" + 2);
	}
}
