/*
 * Opens ChargeActivity for a result from either host, passing an account string and a balance as
 * extras, then closes the host's meDialog with argument 1. The activity host reads both values
 * from PayManager's session info. The dialog host reads them from PayFlowManager's account info
 * and also saves a timestamped report event.
 */
package com.zenlalio.paysdk.module.main;

import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.module.charge.ChargeActivity;
import com.zenlalio.paysdk.response.SessionResponseParams;
import com.zenlalio.paysdk.utils.ReportStore;

class ChargeClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;
    final CoolPayActivity activity;

    ChargeClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
        this.activity = null;
    }

    ChargeClickListener(CoolPayActivity activity) {
        this.dialog = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            SessionResponseParams sessionInfo = PayManager.getInstance().getPayType();
            Intent intent = new Intent();
            intent.setClass(activity, ChargeActivity.class);
            intent.putExtra("account", sessionInfo.getNickName());
            intent.putExtra("balance", sessionInfo.getCoolCoin());
            // The result returns to the activity's onActivityResult with request code 1005. The
            // charge screen is started before meDialog is dismissed.
            activity.startActivityForResult(intent, 1005);
            activity.dismissDialogWithResult(activity.meDialog, 1);
            return;
        }
        AccountInfo accountInfo = PayFlowManager.getInstance().getAccountInfo();
        Intent intent = new Intent();
        intent.setClass(dialog, ChargeActivity.class);
        intent.putExtra("account", accountInfo.getUserId());
        intent.putExtra("balance", accountInfo.getBalance());
        int requestCode = 1005;
        dialog.startActivityForResult(intent, requestCode);
        dialog.dismissDialog(dialog.meDialog, 1);
        // The report body looks like time=<millis>&from=1 and is saved only on the dialog path.
        long time = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(time);
        sb.append("&from=").append("1");
        ReportStore.getInstance(dialog).saveEvent("00023", sb.toString());
    }
}
