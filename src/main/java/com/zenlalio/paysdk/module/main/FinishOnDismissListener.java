/*
 * Finishes context whenever the dialog it is attached to is dismissed, whether by a button, the
 * back key or a call in code.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final CoolPayActivity activity;
	private final Activity context;
	FinishOnDismissListener(CoolPayActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	public void onDismiss(DialogInterface dialog) {
		context.finish();
	}
}
