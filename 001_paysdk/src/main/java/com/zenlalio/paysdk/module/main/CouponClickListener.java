package com.zenlalio.paysdk.module.main;

import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.module.operational.OperationActivity;
import com.zenlalio.paysdk.utils.ReportStore;

class CouponClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    CouponClickListener(CoolPayActivityDialog this$0) {
        dialog = this$0;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Same OperationActivity as the operation entry; the action selects the coupon view.
        intent.setAction("com.zenlalio.paysdk.into.coupon");
        intent.setClass(dialog, OperationActivity.class);
        // Request code 2001 lets onActivityResult tell a coupon result from the charge result
        // (1005).
        int requstCode = 2001;
        dialog.startActivityForResult(intent, requstCode);
        long time = System.currentTimeMillis();
        StringBuilder reportContent = new StringBuilder();
        reportContent.append("time=").append(time);
        ReportStore.getInstance(dialog).saveEvent("00013", reportContent.toString());
    }
}
