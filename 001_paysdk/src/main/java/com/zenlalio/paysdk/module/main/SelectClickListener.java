package com.zenlalio.paysdk.module.main;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    SelectClickListener(CoolPayActivityDialog this$0) {
        dialog = this$0;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the me dialog with code 0, unlike the charge path's 1.
        dialog.dismissDialog(dialog.meDialog, 0);
    }
}
