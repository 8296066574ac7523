package com.zenlalio.paysdk.module.shortmessage;

import android.os.Handler;

import com.zenlalio.paysdk.module.payment.DelayedResultTask;
import com.zenlalio.paysdk.proxy.ProxyCallback;

class PayResultListener implements ProxyCallback {
	
	final ShortMessageFragment fragment;

	PayResultListener(ShortMessageFragment fragment) {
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
		// thread. DelayedResultTask runs 1000 ms after the result is shown.
		new Handler().postDelayed(new DelayedResultTask(fragment, result), 1000);
	}
}
