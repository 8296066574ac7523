/*
 * Confirm handler for the activity's info prompt. It starts a balance payment with the activity's
 * best coupon and then closes the prompt.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

import com.zenlalio.paysdk.proxy.PaymentLauncher;
import com.zenlalio.paysdk.widget.InfoDialog;

class CoinPayConfirmClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
    private final InfoDialog infoDialog;

    CoinPayConfirmClickListener(CoolPayActivity activity, InfoDialog infoDialog) {
        this.activity = activity;
        this.infoDialog = infoDialog;
    }

    @Override
    public void onClick(View v) {
        // The launcher is created once and kept on the activity, so later clicks reuse it.
        if (activity.paymentLauncher == null) {
            activity.paymentLauncher = new PaymentLauncher();
        }
        if (!activity.isRapidClick()) {
            // pay type 7: balance
            activity.paymentLauncher.launch(activity.coolpayApi, activity.coolcloud, activity, 7, null, activity.payResultCallback, activity.bestCoupon);
        }
        // The prompt closes even when isRapidClick suppresses the payment.
        infoDialog.dismiss();
    }
}
