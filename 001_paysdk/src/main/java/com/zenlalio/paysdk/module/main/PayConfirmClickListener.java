package com.zenlalio.paysdk.module.main;

import android.view.View;

import com.zenlalio.paysdk.widget.InfoDialog;

/**
 * Hands the dialog's best coupon to the coupon helper, then closes the info dialog.
 */
class PayConfirmClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;
    private final InfoDialog infoDialog;

    PayConfirmClickListener(CoolPayActivityDialog this$0, InfoDialog infoDialog) {
        dialog = this$0;
        this.infoDialog = infoDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.couponHelper.applyLastFailedCoupon(dialog, dialog.bestCoupon);
        infoDialog.dismiss();
    }
}
