package com.zenlalio.paysdk.module.main;

import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.module.operational.OperationActivity;
import com.zenlalio.paysdk.utils.ReportStore;

class OperationClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    OperationClickListener(CoolPayActivityDialog this$0) {
        dialog = this$0;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The action string separates this entry from the coupon entry, which opens the same
        // OperationActivity.
        intent.setAction("com.zenlalio.paysdk.into.operation");
        intent.setClass(dialog, OperationActivity.class);
        // Started without a result, unlike the coupon entry, then logged as event 00008.
        dialog.startActivity(intent);
        long time = System.currentTimeMillis();
        StringBuilder reportContent = new StringBuilder();
        reportContent.append("time=").append(time);
        ReportStore.getInstance(dialog).saveEvent("00008", reportContent.toString());
    }
}
