package com.zenlalio.paysdk.module.main;

class LabelFocusRunnable implements Runnable {
    final ActivityInfoListener owner;

    LabelFocusRunnable(ActivityInfoListener this$0) {
        owner = this$0;
    }

    @Override
    public void run() {
        // Gives the ad text focus once the delay has passed.
        owner.dialog.adText.requestFocus();
    }
}
