package com.zenlalio.paysdk.module.main;

import android.view.View;

/**
 * Does nothing on click; setting it only makes the view clickable.
 */
class NoOpClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    NoOpClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
