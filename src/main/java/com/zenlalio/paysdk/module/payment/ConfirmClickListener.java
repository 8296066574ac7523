/*
 * Starts the coin payment when confirm is tapped: it hides the button, marks the fragment busy,
 * then sends a request for the fragment's transId through a CoolBiProxy.
 */
package com.zenlalio.paysdk.module.payment;

import android.view.View;

import com.zenlalio.paysdk.proxy.CoolBiProxy;
import com.zenlalio.paysdk.module.device.DeviceUtils;

class ConfirmClickListener implements android.view.View.OnClickListener{

	final CoolCoinFragment fragment;
	
	ConfirmClickListener(CoolCoinFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.payConfirmTv.setVisibility(View.GONE);
		fragment.setProcessing(true);
		// The queue and requester are made on the first tap and kept on the fragment, so later
		// taps reuse them with the same payStateListener.
		if(fragment.requestQueue == null){
			fragment.requestQueue = DeviceUtils.getRequestQueue(fragment.getActivity());
		}
		if(fragment.verifyRequester == null){
			fragment.verifyRequester = new CoolBiProxy(fragment.getActivity(),fragment.requestQueue, fragment.payStateListener);
		}
		fragment.verifyRequester.setTransId(fragment.transId);
		fragment.verifyRequester.sendRequest();		
	}

}
