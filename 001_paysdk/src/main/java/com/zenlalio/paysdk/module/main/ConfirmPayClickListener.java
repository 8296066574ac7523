package com.zenlalio.paysdk.module.main;

import android.view.View;

class ConfirmPayClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    ConfirmPayClickListener(CoolPayActivityDialog this$0) {
        dialog = this$0;
    }

    @Override
    public void onClick(View v) {
        // Same coupon call as PayConfirmClickListener, but no dialog is closed here.
        dialog.presenter.recordCouponUse(dialog, dialog.bestCoupon);
    }
}
