/*
 * Handles a tap on a pay-type row. It either raises the payment alert dialog or launches payment
 * for that row's pay account, using the activity's current best coupon.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.proxy.PaymentLauncher;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
    final CoolPayActivity activity;

    PayTypeItemClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PayType payType = activity.itemAdapter.getPayType(position);
        // The launcher is created on first use and stays on the activity for later taps.
        if (activity.paymentLauncher == null) {
            activity.paymentLauncher = new PaymentLauncher();
        }
        // A tap does nothing when isRapidClick reports true. A null pay type is skipped the same
        // way.
        if (payType != null && !activity.isRapidClick()) {
            //卡券可见且可用时先弹出提示对话框，否则直接发起支付
            boolean isApplicable = false;
            if (activity.couponDeleteLayout.getVisibility() == View.VISIBLE)
                isApplicable = activity.presenter.isCouponApplicable(activity, activity.bestCoupon);
            if (isApplicable) {
                // Payment is not launched on this path; only the dialog is shown.
                activity.showPaymentAlertDialog(activity);
            } else {
                int payAccount = payType.getPayAccount();
                activity.paymentLauncher.launch(activity.coolpayApi, activity.coolcloud, activity, payAccount, null, activity.payResultCallback, activity.bestCoupon);
            }
        }
    }
}
