/*
 * Opens the abandon dialog, whose buttons either close it or finish the page.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

final class ShowAbandonClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	ShowAbandonClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	    activity.showAbandonDialog(activity);
	}
}
