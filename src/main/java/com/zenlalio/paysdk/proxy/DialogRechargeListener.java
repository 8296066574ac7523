/*
 * Click handler for a dialog's recharge button: opens ChargeActivity with the current account and
 * balance, expecting a result, then dismisses the dialog.
 */
package com.zenlalio.paysdk.proxy;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.module.charge.ChargeActivity;
import com.zenlalio.paysdk.widget.InfoDialog;

/**
 * 充值对话框处理。
 *
 */
class DialogRechargeListener implements OnClickListener {
    final CoolCoinPayProxy host;
    private final InfoDialog dialog;


    DialogRechargeListener(CoolCoinPayProxy proxy, InfoDialog dialog) {
        this.host = proxy;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // Cleared first so the dismiss that follows is not recorded as a user cancel.
        host.cancelClicked = false;

        AccountInfo accountInfo = PayFlowManager.getInstance().getAccountInfo();
        Intent intent = new Intent();
        intent.setClass(host.activity, ChargeActivity.class);
        intent.putExtra("account", accountInfo.getAccount());
        intent.putExtra("balance", accountInfo.getBalance());

        // The result comes back to the host activity under request code 1005.
        host.activity.startActivityForResult(intent, 1005);
        dialog.dismiss();
    }

}
