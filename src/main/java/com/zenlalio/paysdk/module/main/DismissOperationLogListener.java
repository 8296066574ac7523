/*
 * Saves report event 00022 each time the dialog it listens to is dismissed, stamped with the
 * current time in milliseconds.
 */
package com.zenlalio.paysdk.module.main;

import android.content.DialogInterface;

import com.zenlalio.paysdk.utils.ReportStore;

class DismissOperationLogListener implements DialogInterface.OnDismissListener {
    final CoolPayActivityDialog dialog;

    DismissOperationLogListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The parameter shadows the field, so the report below goes through this.dialog, not the
     * dismissed dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        long time = System.currentTimeMillis();
        StringBuilder reportContent = new StringBuilder();
        reportContent.append("time=").append(time);
        // Event 00022 carries only the time.
        ReportStore.getInstance(this.dialog).saveEvent("00022", reportContent.toString());
    }
}
