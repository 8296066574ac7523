package com.zenlalio.paysdk.module.payresult;

import android.os.Handler;

import com.zenlalio.paysdk.proxy.ProxyCallback;

class PayResultListener implements ProxyCallback {
	
	final PayResultFragment fragment;

	PayResultListener(PayResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		fragment.showProgress();
	}

	@Override
	public void onResult(String result) {
		fragment.showResult(result);
		// The Handler binds to the calling thread's Looper, so onResult must run on a Looper
		// thread. DelayedFinisher runs 1000 ms after the result is shown.
		new Handler().postDelayed(new DelayedFinisher(this, result), 1000);
	}
}
