/*
 * Click handler that passes the dialog's server-info dialog to hideDialog, the counterpart of
 * ShowServerInfoClickListener.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class HideServerInfoClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    HideServerInfoClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideDialog(dialog.serverInfoDialog);
    }
}
