/*
 * Hides the activity's server info dialog through hideDialog, with none of the result or report
 * that the first panel's handlers use.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class HideSecondPanelClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    HideSecondPanelClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.hideDialog(activity.serverInfoDialog);
    }
}
