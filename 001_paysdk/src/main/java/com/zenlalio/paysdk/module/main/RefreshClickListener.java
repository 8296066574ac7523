package com.zenlalio.paysdk.module.main;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    RefreshClickListener(CoolPayActivityDialog this$0) {
        dialog = this$0;
    }

    @Override
    public void onClick(View v) {
        // Only hides the server info dialog; nothing is reloaded here.
        dialog.hideDialog(dialog.serverInfoDialog);
    }
}
