/*
 * Delayed task that gives input focus to adText, the label of the owning listener's dialog.
 */
package com.zenlalio.paysdk.module.main;

class LabelFocusRunnable implements Runnable {
    final ActivityInfoListener owner;

    LabelFocusRunnable(ActivityInfoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.adText.requestFocus();
    }
}
