package com.zenlalio.paysdk.module.main;

import android.view.View;

/**
 * Closes the activity's info dialog and leaves the activity open.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    DialogDismissClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.infoDialog.dismiss();
    }
}
