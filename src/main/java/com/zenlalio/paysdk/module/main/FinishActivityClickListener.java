/*
 * Click handler for the abandon prompt. It dismisses the prompt, then finishes the given activity
 * and logs the finish.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.util.Log;
import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;
    private final Activity activity;

    FinishActivityClickListener(CoolPayActivityDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The prompt is dismissed before finish so its window does not outlive the finishing
        // activity.
        dialog.abandonDialog.dismiss();
        activity.finish();
        Log.d("kiki", "finish:2");
    }
}
