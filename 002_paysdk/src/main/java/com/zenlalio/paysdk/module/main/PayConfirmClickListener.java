package com.zenlalio.paysdk.module.main;

import android.view.View;

import com.zenlalio.paysdk.proxy.PayDispatcher;
import com.zenlalio.paysdk.widget.InfoDialog;

/**
 * Confirm button of the coupon prompt. It pays with platform 7 and the current coupon, then closes
 * the prompt.
 */
class PayConfirmClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
    private final InfoDialog dialog;

    PayConfirmClickListener(CoolPayActivity activity, InfoDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.payDispatcher == null) {
            activity.payDispatcher = new PayDispatcher();
        }
        //验证上次点击时间
        if (!activity.isDoubleClick())
            activity.payDispatcher.pay(activity.payKey, activity.orderNo, activity, 7, null, activity.payInfo, activity.coupon);
        // The prompt closes even when a repeat click skips the payment.
        dialog.dismiss();
    }
}
