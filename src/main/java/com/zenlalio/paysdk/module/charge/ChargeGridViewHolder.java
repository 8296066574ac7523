/*
 * Caches one charge grid cell's views, the amount editor and label, and the text watcher bound to
 * that cell.
 */
package com.zenlalio.paysdk.module.charge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

// 充值项GridView Item的ViewHolder
class ChargeGridViewHolder
{
    EditText sumEdit;
    TextView sumText;
    final ChargeOptionAdapter adapter;
    View chargeView;
    AmountTextWatcher amountWatcher;
    
    ChargeGridViewHolder(final ChargeOptionAdapter adapter) {
        this.adapter = adapter;
    }
}
