/*
 * Swaps panels: it dismisses the first panel with result 1, where HidePanelClickListener uses 0,
 * and then shows the server info dialog with an event report.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class ResetViewClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    ResetViewClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.dismissDialogWithResult(activity.meDialog, 1);
        activity.showDialogWithReportEvent(activity.serverInfoDialog);
    }
}
