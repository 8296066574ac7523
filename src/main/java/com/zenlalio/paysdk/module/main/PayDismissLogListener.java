/*
 * Saves report event 00020 each time the pay dialog is dismissed, with the time and the dialog's
 * dismiss code.
 */
package com.zenlalio.paysdk.module.main;

import android.content.DialogInterface;

import com.zenlalio.paysdk.utils.ReportStore;

class PayDismissLogListener implements DialogInterface.OnDismissListener {
    final CoolPayActivityDialog dialog;

    PayDismissLogListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The parameter shadows the field, so this.dialog supplies both the code and the report store.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        long time = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // The content takes the form time=<millis>&from=<code>.
        sb.append("time=").append(time);
        // Records whichever dismiss code was last stored on the dialog.
        sb.append("&from=").append(this.dialog.lastDismissCode);
        ReportStore.getInstance(this.dialog).saveEvent("00020", sb.toString());
    }
}
