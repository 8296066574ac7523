/*
 * Click handler for the back button inside the activity detail dialog; it closes only that dialog
 * and leaves the fragment's list on screen.
 */
package com.zenlalio.paysdk.module.operational;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final OperationFragment fragment;

    private final Dialog dialog;

    DismissClickListener(OperationFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
