/*
 * When run, moves input focus to the ad view of the activity that the given response listener
 * holds.
 */
package com.zenlalio.paysdk.module.main;

class FocusRunnable implements Runnable {
    final ActivityInfoResponseListener listener;

    FocusRunnable(ActivityInfoResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.adView.requestFocus();
    }
}
