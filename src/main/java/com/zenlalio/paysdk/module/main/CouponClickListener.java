/*
 * Opens OperationActivity with the coupon action, for a result, from whichever host built the
 * listener. Only the dialog host also saves a timestamped report event.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.module.operational.OperationActivity;
import com.zenlalio.paysdk.utils.ReportStore;

/*
* 查看优惠卡券
* */
class CouponClickListener implements View.OnClickListener {
    final CoolPayActivityDialog dialog;
    final CoolPayActivity activity;

    CouponClickListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
        this.activity = null;
    }

    CouponClickListener(CoolPayActivity activity) {
        this.dialog = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each constructor leaves the other host null, so this picks the one that was supplied.
        Activity host = dialog != null ? dialog : activity;
        Intent intent = new Intent();
        intent.setAction("com.zenlalio.paysdk.into.coupon");
        intent.setClass(host, OperationActivity.class);
        int requestCode = 2001;
        // The host's onActivityResult receives 2001 as the request code when this screen returns.
        host.startActivityForResult(intent, requestCode);
        if (dialog == null) {
            return;
        }
        long time = System.currentTimeMillis();
        StringBuilder reportContent = new StringBuilder();
        reportContent.append("time=").append(time);
        ReportStore.getInstance(dialog).saveEvent("00013", reportContent.toString());
    }
}
