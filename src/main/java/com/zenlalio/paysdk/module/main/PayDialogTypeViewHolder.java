/*
 * Per-row cache of the icon and name views that PayDialogTypeAdapter stores as a row tag.
 */
package com.zenlalio.paysdk.module.main;

import android.widget.ImageView;
import android.widget.TextView;

class PayDialogTypeViewHolder {
    final PayDialogTypeAdapter adapter;
    ImageView icon;
    TextView name;

    PayDialogTypeViewHolder(PayDialogTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
