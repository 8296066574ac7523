/*
 * Finishes the dialog-styled activity each time its dialog is dismissed, so closing the dialog
 * also ends that activity.
 */
package com.zenlalio.paysdk.module.main;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CoolPayActivityDialog dialog;

    DialogDismissListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog1) {
        dialog.finish();
    }
}
