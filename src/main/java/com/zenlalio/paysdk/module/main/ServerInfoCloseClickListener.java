/*
 * Hides the server info dialog through hideDialog, not the result-recording dismiss used for the
 * me dialog.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

final class ServerInfoCloseClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
    ServerInfoCloseClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.hideDialog(activity.serverInfoDialog);
	}
}
