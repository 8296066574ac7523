/*
 * Payment callback for CoolPayActivityDialog that shows a toast for cancel, success or failure.
 * Only success changes state. It first removes the stored record of the best coupon, then pay
 * stage 1 opens the coupons-given dialog, while any other stage finishes the activity. Cancel and
 * failure leave the page open.
 */
package com.zenlalio.paysdk.module.main;

import android.widget.Toast;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.payinterface.PayCallback;
import com.zenlalio.paysdk.utils.ResourceUtils;

class PayResultToastListener implements PayCallback {
    final CoolPayActivityDialog activity;
    PayResultToastListener(CoolPayActivityDialog activity) {
        this.activity = activity;    
    }
    
    @Override
    public void onPayCancel() {
        Toast.makeText(activity,
                activity.getResources().getString(
                        ResourceUtils.getStringId(activity,
                                "coolpad_pay_result_cancle")), Toast.LENGTH_SHORT)
                .show();
        
    }

    @Override
    public void onPaySuccess() {
        Toast.makeText(
                activity,
                activity.getResources().getString(
                        ResourceUtils.getStringId(activity,
                                "coolpad_pay_result_success")), Toast.LENGTH_SHORT)
                .show();

        // Skipped when no coupon was applied, since removeCouponRecord needs a non-null coupon.
        if (activity.bestCoupon != null) {
            activity.presenter.removeCouponRecord(activity, activity.bestCoupon, 0);
        }
        int payStage = PayFlowManager.getInstance().getPayStage();
        if (1 == payStage) {

            activity.showCouponsGivenDialog();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onPayFail() {
        Toast.makeText(activity,
                activity.getResources().getString(
                        ResourceUtils.getStringId(activity,
                                "coolpad_pay_result_fail")), Toast.LENGTH_SHORT)
                .show();
    }
}
