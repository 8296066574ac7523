/*
 * Negative-button handler for the plugin install dialog: it only closes the dialog and never uses
 * the stored proxy.
 */
package com.zenlalio.paysdk.proxy;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenlalio.paysdk.widget.InfoDialog;

class DismissClickListener implements OnClickListener {
    private final InfoDialog dialog;
    final CoolPayProxy proxy;
    DismissClickListener(CoolPayProxy payProxy, InfoDialog dialog) {
        proxy = payProxy;
        this.dialog = dialog;
    }
    public void onClick(View v) {
        dialog.dismiss();
    }
}
