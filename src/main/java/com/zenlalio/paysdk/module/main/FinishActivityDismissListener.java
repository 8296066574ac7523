/*
 * Finishes a given activity whenever the dialog it listens to is dismissed, whatever caused the
 * dismiss.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityDismissListener implements DialogInterface.OnDismissListener {
    final CoolPayActivityDialog dialog;
    private final Activity activity;

    FinishActivityDismissListener(CoolPayActivityDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This finishes the activity from the constructor, not the dismissed dialog.
        activity.finish();
    }
}
