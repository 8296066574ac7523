/*
 * Negative-button handler for the CoolPayProxy2 install prompt; it only dismisses the dialog and
 * notifies neither the proxy nor the pay callback.
 */
package com.zenlalio.paysdk.proxy;

import android.view.View;

import com.zenlalio.paysdk.widget.InfoDialog;

class CancelClickListener implements View.OnClickListener {
	final CoolPayProxy2 proxy;
	private final InfoDialog dialog;

	CancelClickListener(CoolPayProxy2 proxy, InfoDialog dialog) {
		this.proxy = proxy;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
