package com.zenlalio.paysdk.module.main;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    CloseClickListener(CoolPayActivityDialog this$0) {
        dialog = this$0;
    }

    @Override
    public void onClick(View v) {
        // Close asks for confirmation through the abandon dialog instead of finishing directly.
        dialog.showAbandonDialog(dialog);
    }
}
