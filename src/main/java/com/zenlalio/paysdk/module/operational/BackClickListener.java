/*
 * Click handler for the title-bar back button that closes the whole hosting activity when tapped.
 */
package com.zenlalio.paysdk.module.operational;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final OperationActivity activity;

    BackClickListener(OperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
