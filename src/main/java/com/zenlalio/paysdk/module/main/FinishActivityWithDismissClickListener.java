/*
 * Click handler that closes the dialog's coupons-given prompt and then finishes the supplied
 * activity, which need not be the dialog itself.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.view.View;

class FinishActivityWithDismissClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;
    private final Activity activity;

    FinishActivityWithDismissClickListener(CoolPayActivityDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.couponsGivenDialog.dismiss();
        activity.finish();
    }
}
