/*
 * Closes the me dialog with result 1, where the close button passes 0, then opens the server info
 * dialog with event reporting.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

final class ContactClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	ContactClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	    activity.dismissDialogWithResult(activity.meDialog, 1);
	    activity.showDialogWithReportEvent(activity.serverInfoDialog);

	}
}
