/*
 * Click handler for the payment-result dialog's button that only dismisses the dialog it was
 * invoked on.
 */
package com.zenlalio.paysdk;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final PayResultHandler owner;

    DialogDismissListener(PayResultHandler payResultHandler) {
        this.owner = payResultHandler;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
