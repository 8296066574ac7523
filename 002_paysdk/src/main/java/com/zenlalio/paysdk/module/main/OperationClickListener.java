package com.zenlalio.paysdk.module.main;

import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.module.operational.OperationActivity;

/**
 * Opens OperationActivity with the operation action. The same activity serves the coupon page, and
 * the two are told apart only by the intent action.
 */
class OperationClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    OperationClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setAction("com.zenlalio.paysdk.into.operation");
        intent.setClass(activity, OperationActivity.class);
        activity.startActivity(intent);

    }
}
