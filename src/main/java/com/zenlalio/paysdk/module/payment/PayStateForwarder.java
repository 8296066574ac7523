/*
 * Relays proxy callbacks to CoolCoinFragment: onSuccess shows the paying state, and onResult shows
 * the result, then 1000 ms later finishes with the same string on the thread that created the
 * Handler.
 */
package com.zenlalio.paysdk.module.payment;

import android.os.Handler;

import com.zenlalio.paysdk.proxy.ProxyCallback;

class PayStateForwarder implements ProxyCallback {
	
	final CoolCoinFragment fragment;

	PayStateForwarder(CoolCoinFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess() {
		fragment.showPaying();
		
	}
	@Override
	public void onResult(String result) {
		fragment.showResult(result);
		Handler handler = new Handler();
		handler.postDelayed(new DelayedResultTask(this,result), 1000);
		
	}

}
