/*
 * Handles a tap on a pay-channel row of the dialog. It records the chosen pay id and saves a
 * report event. It then either asks the user to confirm coupon use or starts the payment directly.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.proxy.PaymentLauncher;
import com.zenlalio.paysdk.utils.ReportStore;

class PayItemClickListener implements AdapterView.OnItemClickListener {
    final CoolPayActivityDialog dialog;

    PayItemClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        boolean status;
        PayType payType = dialog.itemAdapter.getPayItem(position);
        // The launcher is created once and kept on the dialog for later taps.
        if (dialog.paymentLauncher == null) {
            dialog.paymentLauncher = new PaymentLauncher();
        }
        if (payType != null) {
            // When isRepeatClick reports a repeat, the tap is dropped before payId or the report
            // changes.
            if (dialog.isRepeatClick()) {
                return;
            }
            dialog.payId = payType.getPayId();
            long time = System.currentTimeMillis();
            StringBuilder reportContent = new StringBuilder();
            reportContent.append("time=").append(time);
            reportContent.append("&payid=").append(dialog.payId);
            // The report body looks like time=<millis>&payid=<id>.
            ReportStore.getInstance(dialog).saveEvent("00005", reportContent.toString());
            // The coupon prompt is considered only while the coupon delete row is visible.
            // Otherwise payment starts straight away with bestCoupon as it stands.
            if (dialog.couponDeleteLayout.getVisibility() == View.VISIBLE) {
                CouponsInfo coupon = dialog.bestCoupon;
                status = dialog.presenter.isShowCouponDialog(dialog, coupon);
            } else {
                status = false;
            }
            if (status) {
                dialog.showPaymentAlertDialog(dialog);
            } else {
                dialog.paymentLauncher.launch(dialog.coolpayApi, dialog.coolcloudApi, dialog, dialog.payId, null, dialog.payCallback, dialog.bestCoupon);
            }
        }
    }
}
