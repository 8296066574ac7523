package com.zenlalio.paysdk.module.main;

import android.view.View;

/**
 * Leaves the pay page through the activity's abandon dialog.
 */
class BackClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    BackClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAbandonDialog(activity);
    }
}
