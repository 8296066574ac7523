package com.zenlalio.paysdk.module.main;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's icon and name views so binding skips repeated findViewById.
 */
class PayTypeViewHolder {
    final PayTypeAdapter adapter;
    ImageView icon;
    TextView name;

    PayTypeViewHolder(PayTypeAdapter this$0) {
        adapter = this$0;
    }
}
