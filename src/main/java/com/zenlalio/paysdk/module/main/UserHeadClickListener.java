/*
 * Tapping the user's head icon opens the me dialog through showDialogWithReportPage.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

final class UserHeadClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	UserHeadClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.showDialogWithReportPage(activity.meDialog);
	}
}
