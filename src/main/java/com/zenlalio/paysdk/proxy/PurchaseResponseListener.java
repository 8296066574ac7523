/*
 * Passes the SMS payment library's answer to a ProxyCallback. It shows the message as a short
 * toast, prefixed by the code when the code is not 0 (code 3 shows "3 | message"). It then reports
 * "success" for code 0 and "fail" for anything else.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.widget.Toast;

import com.sshell.minismspay.SshellPayListener;

class PurchaseResponseListener implements SshellPayListener {
    final SshellPaymentProxy proxy;
    private final Activity activity;
    private final ProxyCallback callback;
    PurchaseResponseListener(SshellPaymentProxy paymentProxy, Activity activity, ProxyCallback callback) {
        proxy = paymentProxy;
        this.activity = activity;
        this.callback = callback;
    }
    
    public void onPaymentResponse(int resultCode, String message) {
        if (resultCode == 0) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, resultCode + " | " + message, Toast.LENGTH_SHORT).show();
        }
        // Code 0 is a paid order; the SMS fragment shows the result and returns it with 1004.
        callback.onResult(resultCode == 0 ? "success" : "fail");
    }
        
}
