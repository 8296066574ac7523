/*
 * Holds one pay-type row's icon and name views. It is set as the row's tag so that recycled rows
 * skip the view lookups.
 */
package com.zenlalio.paysdk.module.main;

import android.widget.ImageView;
import android.widget.TextView;

class PayTypeViewHolder {
    final PayTypeAdapter adapter;
    ImageView icon;
    TextView name;

    PayTypeViewHolder(PayTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
