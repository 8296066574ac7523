package com.zenlalio.paysdk.module.main;

import android.view.View;

final class PayDetailClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	PayDetailClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows meDialog through the helper that also reports the page.
	 */
	public void onClick(View v) {

		activity.showDialogWithReportPage(activity.meDialog);
	}
}
