/*
 * Click listener that closes the MeActivity it holds; MeActivity attaches it to its back layout.
 */
package com.zenlalio.paysdk.module.me;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MeActivity activity;

    BackClickListener(MeActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
