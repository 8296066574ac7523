/*
 * Run 500 ms after initViews, it shows the loading layout only if no coupon response has set
 * dataLoaded yet.
 */
package com.zenlalio.paysdk.module.coupon;

import android.view.View;

class ProgressShowRunnable implements Runnable
{
    final CouponsFragment fragment;
    
    ProgressShowRunnable(final CouponsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (!this.fragment.dataLoaded) {
            this.fragment.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
