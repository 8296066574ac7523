/*
 * When the view is clicked, clears the coupon through the activity's presenter. It does not close
 * the pay page.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class CancelPayClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    CancelPayClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.clearCoupon();
    }
}
