/*
 * Records a user-behaviour event when a dialog closes, but only if the proxy's cancel flag says
 * the cancel button caused the close.
 */
package com.zenlalio.paysdk.proxy;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.zenlalio.paysdk.utils.ReportStore;

/**
 * Dismiss处理。
 *
 */
class DialogDismissListener implements OnDismissListener {
    final CoolCoinPayProxy host;
    
    DialogDismissListener(CoolCoinPayProxy proxy) {
        this.host = proxy;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    	if (host.cancelClicked) {
    		// 记录用户行为。
    		long reportTime = System.currentTimeMillis();
    		StringBuilder builder = new StringBuilder();
            // The payload reads time=<millis>&from=2; saveEvent then prefixes it with the event
            // number.
            builder.append("time").append("=").append(reportTime).append("&");
            builder.append("from").append("=").append(2);
    		ReportStore.getInstance(host.activity).saveEvent(
                    "00025", builder.toString());
    	}
    }
}
