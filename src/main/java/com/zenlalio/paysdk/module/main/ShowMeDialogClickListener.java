/*
 * Click handler that shows the dialog's meDialog through showDialogWithReportPage rather than a
 * plain show call.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class ShowMeDialogClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    ShowMeDialogClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showDialogWithReportPage(dialog.meDialog);
    }
}
