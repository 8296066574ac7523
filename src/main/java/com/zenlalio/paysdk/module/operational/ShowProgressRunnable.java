/*
 * Delayed task, run half a second after the views are bound, that reveals the loading layout only
 * when no reply has been parsed yet.
 */
package com.zenlalio.paysdk.module.operational;

import android.view.View;

class ShowProgressRunnable implements Runnable {

    final OperationFragment fragment;

    ShowProgressRunnable(OperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(!this.fragment.dataLoaded) {
            this.fragment.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
