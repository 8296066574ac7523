/*
 * Saves event 00022 carrying only time=<current ms> each time its dialog is dismissed, unlike the
 * pay dialog listener, which also reports the dialog result.
 */
package com.zenlalio.paysdk.module.main;

import android.content.DialogInterface;

import com.zenlalio.paysdk.utils.ReportStore;

final class StatDismissListener implements DialogInterface.OnDismissListener {
    final CoolPayActivity activity;
    StatDismissListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		long time = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		sb.append("time=");
		sb.append(time);
		ReportStore.getInstance(activity).saveEvent("00022", sb.toString());
	}
}
