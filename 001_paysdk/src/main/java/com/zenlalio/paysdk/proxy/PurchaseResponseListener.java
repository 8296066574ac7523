package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.widget.Toast;

import com.sshell.minismspay.SshellPayListener;

class PurchaseResponseListener implements SshellPayListener {
    final SshellPaymentProxy proxy;
    private final Activity activity;
    PurchaseResponseListener(SshellPaymentProxy sshellproxy, Activity activity) {
        proxy = sshellproxy;
        this.activity = activity;
    }
    
    public void onPaymentResponse(int resultCode, String message) {
        if (resultCode == 0) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, resultCode + " | " + message, Toast.LENGTH_SHORT).show();
        }
    }
        
}
