/*
 * Starts OperationActivity with the operation action from whichever host built the listener,
 * without waiting for a result. Only the dialog host saves a timestamped report event.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.module.operational.OperationActivity;
import com.zenlalio.paysdk.utils.ReportStore;

class OperationClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;
    final CoolPayActivity activity;

    OperationClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
        this.activity = null;
    }

    OperationClickListener(CoolPayActivity activity) {
        this.dialog = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each constructor sets one host and nulls the other, so this yields the supplied host.
        Activity host = dialog != null ? dialog : activity;
        Intent intent = new Intent();
        intent.setAction("com.zenlalio.paysdk.into.operation");
        intent.setClass(host, OperationActivity.class);
        host.startActivity(intent);
        // The report below is saved for the dialog host alone; its body is time=<millis>.
        if (dialog == null) {
            return;
        }
        long time = System.currentTimeMillis();
        StringBuilder reportContent = new StringBuilder();
        reportContent.append("time=").append(time);
        ReportStore.getInstance(dialog).saveEvent("00008", reportContent.toString());
    }
}
