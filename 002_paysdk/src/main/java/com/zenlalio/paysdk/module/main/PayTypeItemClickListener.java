package com.zenlalio.paysdk.module.main;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.proxy.PayDispatcher;

/**
 * Starts a payment with the payment type the user tapped.
 */
class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
    final CoolPayActivity activity;

    PayTypeItemClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PayType payType = activity.payTypeAdapter.getPayType(position);
        if (activity.payDispatcher == null) {
            activity.payDispatcher = new PayDispatcher();
        }
        // Repeat clicks inside the activity's double-click window are dropped. A visible,
        // applicable coupon opens the confirm prompt instead, and the prompt's confirm button pays
        // with platform 7, not the tapped type.
        if (payType != null && !activity.isDoubleClick()) {
            //卡券可见且可用时先弹出提示对话框，否则直接发起支付
            boolean isApplicable = false;
            if (activity.couponView.getVisibility() == View.VISIBLE)
                isApplicable = activity.presenter.isCouponApplicable(activity, activity.coupon);
            if (isApplicable) {
                activity.showPayDialog(activity);
            } else {
                int payType1 = payType.getPayAccount();
                activity.payDispatcher.pay(activity.payKey, activity.orderNo, activity, payType1, null, activity.payInfo, activity.coupon);
            }
        }
    }
}
