/*
 * Handles a tap on a pay type in ChargeActivity's list. It ignores rapid repeat taps and positions
 * with no pay type, then builds the charge info from the activity and checks its fee. A fee of
 * zero or less, or above 30000, shows a toast and stores report event "00024" carrying the error
 * key. A fee in range gets the pay type's id as its charge type and is submitted. The request
 * queue and GetOrderProxy are created lazily and kept on the activity for reuse.
 */
package com.zenlalio.paysdk.module.charge;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenlalio.paysdk.beens.ChargeInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.proxy.GetOrderProxy;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.toolbox.Volley;

/**
 * 点击充值项
 */
class ChargeItemClickListener implements AdapterView.OnItemClickListener {

    final ChargeActivity activity;

    ChargeItemClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isRapidClick()) {
            return;
        }
        PayType payType = activity.payTypeAdapter.getPayType(position);
        if (payType == null) {
            return;
        }
        ChargeInfo chargeInfo = activity.buildChargeInfo();
        Log.d("ssp", "chargeInfo:" + chargeInfo.toString());
        long fee = chargeInfo.getFee();
        // Bounds are inclusive of 30000: a fee of 0 hits the amount error, 30001 hits the limit,
        // and 30000 is accepted.
        if (0 >= fee) {
            Toast.makeText(activity, activity.getResources().getString(
                    ResourceUtils.getStringId(activity, "coolpad_charge_amount_error")),
                    Toast.LENGTH_SHORT).show();
            long time = System.currentTimeMillis();
            // The event is a key=value string joined by &, with result -1 marking the rejection.
            String eventContent = "time=" + time + "&" + "result=" + "-1" + "&"
                    + "fee=" + fee + "&" + "errormsg=" + "coolpad_charge_amount_error";
            ReportStore.getInstance(activity).saveEvent("00024", eventContent);
        } else if (30000 < fee) {
            Toast.makeText(activity, activity.getResources().getString(
                    ResourceUtils.getStringId(activity, "coolpad_charge_amount_limit")),
                    Toast.LENGTH_SHORT).show();
            long time = System.currentTimeMillis();
            String eventContent = "time=" + time + "&" + "result=" + "-1" + "&"
                    + "fee=" + fee + "&" + "errormsg=" + "coolpad_charge_amount_limit";
            ReportStore.getInstance(activity).saveEvent("00024", eventContent);
        } else {
            chargeInfo.setChargeType(payType.getId());
            // Both objects are built on the first valid submission and stored on the activity, so
            // later taps reuse the same queue and proxy.
            if (activity.requestQueue == null) {
                activity.requestQueue = Volley.newRequestQueue(activity);
            }
            if (activity.payRequest == null) {
                activity.payRequest = new GetOrderProxy(activity, activity.requestQueue);
            }
            activity.submitCharge(chargeInfo, activity.payRequest, activity.payCallback, 1);
        }
    }

}
