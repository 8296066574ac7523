/*
 * Tells the user the payment outcome on the pay activity, with one toast per outcome. onStart is
 * handled as success: it shows the success text, removes the activity's best coupon through the
 * presenter when one is set, and then finishes the activity. onFinish and onCancel only show the
 * failure or cancel text, and the page stays open.
 */
package com.zenlalio.paysdk.module.main;

import android.widget.Toast;

import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.utils.ResourceUtils;

class ActivityPayResultCallback implements PayProgressCallback {
    final CoolPayActivity activity;

    ActivityPayResultCallback(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Toast.makeText(activity, activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_pay_result_success")), Toast.LENGTH_SHORT).show();
        if (activity.bestCoupon != null) {//将使用的卡券移除
            activity.presenter.removeUserCoupon(activity, activity.bestCoupon, 0);
        }
        activity.finish();
    }

    @Override
    public void onFinish() {
        Toast.makeText(activity, activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_pay_result_fail")), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_pay_result_cancle")), Toast.LENGTH_SHORT).show();
    }

}
