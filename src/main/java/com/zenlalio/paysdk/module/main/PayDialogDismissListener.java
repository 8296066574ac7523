/*
 * Saves event 00020 with time=<ms>&from=<dialogResult> on dismissal. activity.dialogResult is read
 * at that moment, so the value set before dismissal is what gets reported.
 */
package com.zenlalio.paysdk.module.main;

import android.content.DialogInterface;

import com.zenlalio.paysdk.utils.ReportStore;

final class PayDialogDismissListener implements DialogInterface.OnDismissListener {

    final CoolPayActivity activity;
	PayDialogDismissListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		long time = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		sb.append("time=");
		sb.append(time);
		sb.append("&");
		sb.append("from=");
		sb.append(activity.dialogResult);
		ReportStore.getInstance(activity).saveEvent("00020", sb.toString());
	}
}
