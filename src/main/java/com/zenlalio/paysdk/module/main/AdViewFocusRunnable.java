/*
 * Posted with a one-second delay by ActivityInfoResponseListener; when run, it moves focus to the
 * ad banner shown there.
 */
package com.zenlalio.paysdk.module.main;

final class AdViewFocusRunnable implements Runnable {

    final ActivityInfoResponseListener responseListener;

    AdViewFocusRunnable(ActivityInfoResponseListener responseListener) {
        this.responseListener = responseListener;
	}
	@Override
	public void run() {
	    responseListener.activity.adView.requestFocus();
    }
}
