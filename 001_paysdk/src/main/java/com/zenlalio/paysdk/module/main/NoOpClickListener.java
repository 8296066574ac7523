package com.zenlalio.paysdk.module.main;

import android.view.View;

/**
 * Does nothing on click, so attaching it consumes the click without effect.
 */
class NoOpClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;

    NoOpClickListener(CoolPayActivityDialog this$0) {
        dialog = this$0;
    }

    @Override
    public void onClick(View v) {
    }
}
