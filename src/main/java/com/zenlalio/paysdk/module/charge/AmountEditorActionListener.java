/*
 * Closes custom-amount entry when the soft keyboard's done action or the Enter key fires: it
 * resets the adapter's last-option flag, hides the keyboard and redraws the grid.
 */
package com.zenlalio.paysdk.module.charge;

import android.view.KeyEvent;
import android.widget.TextView;

// 编辑充值金额监听器
class AmountEditorActionListener implements TextView.OnEditorActionListener
{
    final ChargeOptionAdapter adapter;
    
    AmountEditorActionListener(final ChargeOptionAdapter adapter) {
        this.adapter = adapter;
    }
    
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        final boolean unhandled = false;
        boolean handled;
        // 6: 输入法完成键, 66: 回车键
        if (actionId != 6 && (keyEvent == null || keyEvent.getKeyCode() != 66)) {
            handled = unhandled;
        }
        else {
            this.adapter.setLastOptionValue(0);
            this.adapter.activity.hideKeyboard(this.adapter.activity);
            this.adapter.notifyDataSetChanged();
            handled = true;
        }
        // Returning true consumes the event; any other action returns false so the widget's
        // default handling runs.
        return handled;
    }
}
