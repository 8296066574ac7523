/*
 * Handles a tap on one charge option in the grid. The last position is the custom-amount cell:
 * tapping it loads that option's stored balance into the edit field, puts the cursor at the end
 * and opens the keyboard. Tapping any other option zeroes the custom balance and closes the
 * keyboard. Either way the adapter's selection moves to this position and is redrawn, and the
 * activity is told this option's balance.
 */
package com.zenlalio.paysdk.module.charge;

import android.view.View;

import com.zenlalio.paysdk.beens.PaySplitInfo;

// 编辑充值金额框点击监听器
class AmountClickListener implements View.OnClickListener
{
    private final int position;
    private final ChargeGridViewHolder holder;
    final ChargeOptionAdapter adapter;
    private final PaySplitInfo item;
    
    AmountClickListener(final ChargeOptionAdapter adapter, final int position, final PaySplitInfo item, final ChargeGridViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.position == this.adapter.getCount() - 1) {
            if (0L == this.item.getBalance()) {
                this.holder.sumEdit.setText("");
            }
            else {
                this.holder.sumEdit.setText(new StringBuilder(String.valueOf(this.item.getBalance())).toString());
            }
            // The cursor goes after the text: a balance of 50 gives "50" and selection index 2.
            final String string = this.holder.sumEdit.getText().toString();
            if (string != null && string.length() > 0) {
                this.holder.sumEdit.setSelection(string.length());
            }
            this.adapter.setLastOptionValue(1);
            this.adapter.showKeyboard(this.adapter.activity, this.holder.sumEdit);
        }
        else {
            this.adapter.getOption(this.adapter.getCount() - 1).setBalance(0L);
            this.adapter.setLastOptionValue(0);
            this.adapter.activity.hideKeyboard(this.adapter.activity);
        }
        this.adapter.setSelectedIndex(this.position);
        this.adapter.refreshSelection();
        this.adapter.notifyDataSetChanged();
        this.adapter.activity.updateAmount(this.item.getBalance());
        this.holder.sumEdit.requestFocus();
    }
}
