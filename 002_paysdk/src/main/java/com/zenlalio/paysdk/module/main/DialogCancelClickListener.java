package com.zenlalio.paysdk.module.main;

import android.view.View;

import com.zenlalio.paysdk.widget.InfoDialog;

/**
 * Cancel button of the coupon prompt. It drops the selected coupon before closing the prompt and
 * starts no payment.
 */
class DialogCancelClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
    private final InfoDialog dialog;

    DialogCancelClickListener(CoolPayActivity activity, InfoDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.clearCoupon();
        dialog.dismiss();
    }
}
