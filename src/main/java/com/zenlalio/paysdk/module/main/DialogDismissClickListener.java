package com.zenlalio.paysdk.module.main;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
    DialogDismissClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the abandon dialog (the activity's info dialog) and keeps the pay page open.
	 */
	public void onClick(View v) {
		activity.abandonDialog.dismiss();
	}
}
