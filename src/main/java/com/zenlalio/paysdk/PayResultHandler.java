/*
 * Receives a payment result, logs its result string and status, and shows the string in an
 * AlertDialog cached on the activity. The dialog is built on the first result, with a title and a
 * confirm button wired to DialogDismissListener. Later results reuse it and only replace its
 * message. Null results are ignored.
 */
package com.zenlalio.paysdk;

import android.app.AlertDialog;
import android.util.Log;

import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.payinterface.IPayResult;

class PayResultHandler implements IPayResult {
    final TestActivity activity;

    PayResultHandler(TestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public void onResult(CoolPayResult coolPayResult) {
        if (coolPayResult != null) {
            String result = coolPayResult.getResult();
            Log.d("ss77", new StringBuilder("resultStr:").append(result).toString());
            Log.d("swx", new StringBuilder("ResultStatus:").append(coolPayResult.getResultStatus()).toString());
            // Any exception from building or showing the dialog is swallowed, so no dialog appears
            // and the callback returns normally.
            try {
                // Building once keeps a single dialog; a second result updates the message of the
                // same instance rather than stacking dialogs.
                if (activity.resultDialog == null) {
                    activity.dialogBuilder = new AlertDialog.Builder(this.activity);
                    activity.dialogBuilder.setTitle("支付结果:");
                    activity.dialogBuilder.setInverseBackgroundForced(true);
                    activity.dialogBuilder.setNegativeButton("确定", new DialogDismissListener(this));
                    activity.resultDialog = activity.dialogBuilder.create();
                }
                activity.resultDialog.setMessage(result);
                activity.resultDialog.show();
            } catch (Exception e) {
            }
        }
    }
}
