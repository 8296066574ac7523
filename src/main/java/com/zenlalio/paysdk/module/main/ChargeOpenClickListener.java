/*
 * Opens the charge page for the current account from the activity's click handler, closes
 * meDialog, and saves a report event recording where the charge was started.
 */
package com.zenlalio.paysdk.module.main;

import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.module.charge.ChargeActivity;
import com.zenlalio.paysdk.utils.ReportStore;

final class ChargeOpenClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
	ChargeOpenClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the charge page with account and balance under request code 1005, then closes meDialog
	 * with result 1.
	 */
	public void onClick(View v) {
	    // Account info must already be set in PayFlowManager; a null value throws before any
	    // intent is built.
	    AccountInfo srp = PayFlowManager.getInstance().getAccountInfo();
		Intent intent = new Intent();
		intent.setClass(activity, ChargeActivity.class);
		intent.putExtra("account", srp.getAccount());
		intent.putExtra("balance", srp.getBalance());
		activity.startActivityForResult(intent, 1005);
		// The charge page starts before meDialog closes, and its result returns under request code
		// 1005 to the activity's onActivityResult.
		activity.dismissDialogWithResult(activity.meDialog, 1);

		// Event 00023 always carries from=1, e.g. "time=<millis>&from=1".
		long time = System.currentTimeMillis();

		StringBuilder sb = new StringBuilder();
		sb.append("time=");
		sb.append(time);
		sb.append("&");
		sb.append("from=");
		sb.append(1);
		ReportStore.getInstance(activity).saveEvent("00023", sb.toString());

	}
}
