/*
 * Click handler for a dialog's cancel button: marks the cancel on the shared proxy, then dismisses
 * the dialog.
 */
package com.zenlalio.paysdk.proxy;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenlalio.paysdk.widget.InfoDialog;

/**
 * 取消对话框处理。
 *
 */
class DialogCancelListener implements OnClickListener {
    final CoolCoinPayProxy host;
    private final InfoDialog dialog;


    DialogCancelListener(CoolCoinPayProxy proxy, InfoDialog dialog) {
        this.host = proxy;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // Set before dismissing so that a dismiss handler reading this flag sees the cancel.
        host.cancelClicked = true;
        dialog.dismiss();
    }

}
