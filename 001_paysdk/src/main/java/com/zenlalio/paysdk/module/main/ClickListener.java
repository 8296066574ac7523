package com.zenlalio.paysdk.module.main;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    ClickListener(CoolPayActivityDialog this$0) {
        dialog = this$0;
    }

    @Override
    public void onClick(View v) {
        // Shows the me dialog through the logged show path.
        dialog.showDialogWithReportPage(dialog.meDialog);
    }
}
