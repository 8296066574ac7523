/*
 * Click handler that passes the dialog and its current best coupon to the presenter's
 * recordCouponUse.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class DeleteCouponClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    DeleteCouponClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.presenter.recordCouponUse(dialog, dialog.bestCoupon);
    }
}
