/*
 * Keeps the custom option's balance and the activity's displayed amount in step with each edit of
 * the amount field; the before and after callbacks are left empty.
 */
package com.zenlalio.paysdk.module.charge;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.zenlalio.paysdk.beens.PaySplitInfo;

// 编辑充值金额监听器
class AmountTextWatcher implements TextWatcher
{
    final ChargeOptionAdapter adapter;
    private final PaySplitInfo item;
    
    AmountTextWatcher(final ChargeOptionAdapter adapter, final PaySplitInfo item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // An empty field counts as 0. Otherwise the whole text must be decimal digits that fit a
        // long, since Long.parseLong throws NumberFormatException on anything else; "120" sets
        // both values to 120.
        if (charSequence != null && charSequence.length() > 0) {
            final long amount = Long.parseLong(charSequence.toString());
            this.item.setBalance(amount);
            this.adapter.activity.updateAmount(amount);
        }
        else {
            this.item.setBalance(0L);
            this.adapter.activity.updateAmount(0L);
        }
        Log.d("ssqq", "s = " + charSequence + " start = " + start + " before = " + before + " count = " + count);
    }
}
