/*
 * Closes the payment screen with the result "cancel" when the back area is tapped, for either the
 * coin fragment or the short-message fragment, and does nothing while that fragment reports a
 * payment in progress.
 */
package com.zenlalio.paysdk.module.payment;

import android.view.View;

import com.zenlalio.paysdk.module.shortmessage.ShortMessageFragment;

/**
 * Back area of the coin payment and of the short-message payment.
 */
public class CancelClickListener implements android.view.View.OnClickListener{
	
	final CoolCoinFragment fragment;
	final ShortMessageFragment shortMessageFragment;

	CancelClickListener(CoolCoinFragment fragment) {
		this.fragment = fragment;
		this.shortMessageFragment = null;
	}

	public CancelClickListener(ShortMessageFragment fragment) {
		this.fragment = null;
		this.shortMessageFragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// Exactly one of the two fields is set, by whichever constructor ran, so a null
		// shortMessageFragment means the coin fragment is the target.
		if (shortMessageFragment != null) {
			if (!shortMessageFragment.isProcessing()) {
				shortMessageFragment.finishWithResult("cancel");
			}
		} else if(!fragment.isProcessing()){
			fragment.finishWithResult("cancel");
		}
	}
}
