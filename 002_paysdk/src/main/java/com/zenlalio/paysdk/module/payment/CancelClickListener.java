package com.zenlalio.paysdk.module.payment;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener{
	
	final CoolCoinFragment fragment;

	CancelClickListener(CoolCoinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		// Ignored once confirm has been tapped, so a payment in flight cannot be cancelled here.
		if(!fragment.isProcessing()){
			fragment.finishWithResult("cancel");
		}
	}
}
