/*
 * Closes the pay activity's abandon dialog and then finishes the host activity that was passed in.
 * The host does not have to be the pay activity itself.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.util.Log;
import android.view.View;

class DismissAndFinishClickListener implements View.OnClickListener {
    final CoolPayActivity activity;
    private final Activity hostActivity;

    DismissAndFinishClickListener(CoolPayActivity activity, Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onClick(View view) {

        activity.abandonDialog.dismiss();
        hostActivity.finish();
        Log.d("kiki", "finish:2");
    }
}
