package com.zenlalio.paysdk.module.main;

import android.view.View;

import com.zenlalio.paysdk.proxy.PaymentLauncher;
import com.zenlalio.paysdk.widget.InfoDialog;

/**
 * On the dialog page: hands the dialog's best coupon to the coupon helper, then closes the info
 * dialog. On the pay page: confirm button of the coupon prompt. It pays with platform 7 and the
 * current coupon, then closes the prompt.
 */
class PayConfirmClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;
    final CoolPayActivity activity;
    private final InfoDialog infoDialog;

    PayConfirmClickListener(CoolPayActivityDialog dialog, InfoDialog infoDialog) {
        this.dialog = dialog;
        this.activity = null;
        this.infoDialog = infoDialog;
    }

    PayConfirmClickListener(CoolPayActivity activity, InfoDialog dialog) {
        this.dialog = null;
        this.activity = activity;
        this.infoDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            if (activity.paymentLauncher == null) {
                activity.paymentLauncher = new PaymentLauncher();
            }
            //验证上次点击时间
            if (!activity.isRapidClick())
                activity.paymentLauncher.launch(activity.coolpayApi, activity.coolcloud, activity, 7, null, activity.payResultCallback, activity.bestCoupon);
            // The prompt closes even when a repeat click skips the payment.
            infoDialog.dismiss();
            return;
        }
        dialog.presenter.recordCouponUse(dialog, dialog.bestCoupon);
        infoDialog.dismiss();
    }
}
