package com.zenlalio.paysdk.module.payment;

import android.os.Handler;

import com.zenlalio.paysdk.proxy.ProxyCallback;

class FragmentPaymentCallback implements ProxyCallback {
    final CoolcoinOrderFragment fragment;

    FragmentPaymentCallback(final CoolcoinOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.showPaying();
    }

    @Override
    public void onResult(final String result) {
        fragment.showPaymentResult(result);
        // The result stays on screen for 1000 ms before the runnable runs. The Handler posts to
        // the calling thread's looper.
        new Handler().postDelayed(new DelayedResultRunnable(this, result), 1000L);
    }
}
