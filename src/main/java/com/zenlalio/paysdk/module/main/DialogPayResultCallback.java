/*
 * Handles payment outcomes the same way as the activity callback, but for the dialog-styled pay
 * screen. onStart shows the success text and finishes the screen, and it leaves all coupons alone.
 * onFinish and onCancel show the failure or cancel text and keep the screen open.
 */
package com.zenlalio.paysdk.module.main;

import android.widget.Toast;

import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.utils.ResourceUtils;

class DialogPayResultCallback implements PayProgressCallback {
    final CoolPayActivityDialog dialog;

    DialogPayResultCallback(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        Toast.makeText(dialog, dialog.getResources().getString(ResourceUtils.getStringId(dialog, "coolpad_pay_result_success")), Toast.LENGTH_SHORT).show();
        dialog.finish();
    }

    @Override
    public void onFinish() {
        Toast.makeText(dialog, dialog.getResources().getString(ResourceUtils.getStringId(dialog, "coolpad_pay_result_fail")), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(dialog, dialog.getResources().getString(ResourceUtils.getStringId(dialog, "coolpad_pay_result_cancle")), Toast.LENGTH_SHORT).show();
    }
}
