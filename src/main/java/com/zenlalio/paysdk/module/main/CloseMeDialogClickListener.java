/*
 * Click handler that dismisses the dialog's meDialog with argument 0, where the charge and
 * server-info paths pass 1.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class CloseMeDialogClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    CloseMeDialogClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog(dialog.meDialog, 0);
    }
}
