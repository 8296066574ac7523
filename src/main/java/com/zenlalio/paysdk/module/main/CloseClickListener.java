/*
 * Click handler that asks the dialog to show its abandon prompt instead of closing anything
 * directly.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    CloseClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showAbandonDialog(dialog);
    }
}
