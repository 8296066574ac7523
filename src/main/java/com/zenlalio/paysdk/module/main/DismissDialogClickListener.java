/*
 * Click handler that only dismisses the dialog's abandon prompt, leaving the payment dialog and
 * its activity open.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    DismissDialogClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.abandonDialog.dismiss();
    }
}
