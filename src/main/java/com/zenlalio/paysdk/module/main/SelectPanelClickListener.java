/*
 * Opens the first panel, meDialog, through the activity's show method that also reports a page.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class SelectPanelClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    SelectPanelClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialogWithReportPage(activity.meDialog);
    }
}
