/*
 * Click handler that closes meDialog with argument 1 and then shows the server-info dialog through
 * showDialogWithReportEvent.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class ShowServerInfoClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    ShowServerInfoClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog(dialog.meDialog, 1);
        dialog.showDialogWithReportEvent(dialog.serverInfoDialog);
    }
}
