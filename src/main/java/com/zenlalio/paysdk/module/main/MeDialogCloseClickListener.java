/*
 * Closes the me dialog with result 0, where the contact button passes 1.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

final class MeDialogCloseClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	MeDialogCloseClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	    activity.dismissDialogWithResult(activity.meDialog, 0);
	}
}
