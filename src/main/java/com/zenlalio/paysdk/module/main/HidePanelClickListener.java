/*
 * Closes the activity's meDialog with result 0. ResetViewClickListener closes the same dialog with
 * 1 when it moves on.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    HidePanelClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialogWithResult(activity.meDialog, 0);
    }
}
