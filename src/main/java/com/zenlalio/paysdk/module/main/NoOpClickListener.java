/*
 * Click handler that does nothing. Installing it on a view consumes clicks without effect, and the
 * stored host references are never read.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;
    final CoolPayActivity activity;

    NoOpClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
        this.activity = null;
    }

    NoOpClickListener(CoolPayActivity activity) {
        this.dialog = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
