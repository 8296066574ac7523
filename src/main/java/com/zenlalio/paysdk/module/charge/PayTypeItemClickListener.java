/*
 * Handles a click on a pay channel. It drops rapid repeats, builds the order from the selected
 * amount, and checks that the fee is above 0 and at most 30000. It then sends the order through
 * the screen's shared GetOrderProxy with payResultCallback.
 */
package com.zenlalio.paysdk.module.charge;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenlalio.paysdk.beens.ChargeInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.proxy.GetOrderProxy;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.toolbox.Volley;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChargeActivity activity;
	PayTypeItemClickListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// A click within 500 ms of the last accepted one is ignored.
		if (activity.isDoubleClick()) {
		    return;
		}
			
		// 获取选择的支付渠道
		PayType pay = activity.payTypeAdapter.getPayChannel(position);
		if (null == pay) {
		    return;
		}
		ChargeInfo chargeInfo = activity.buildChargeInfo();
		Log.d("ssp", "chargeInfo:"+chargeInfo.toString());
		long fee = chargeInfo.getFee();
		// The other-money cell, built with 0, stops here with the amount error.
		if (0 >= fee) {
			Toast.makeText(activity, activity.getResources().getString(ResourceUtils.getStringId(activity,"coolpad_charge_amount_error")), Toast.LENGTH_SHORT).show();
			return;
		}

		// 30000 passes and 30001 is refused with the limit message.
		if (30000 < fee) {
			Toast.makeText(activity, activity.getResources().getString(ResourceUtils.getStringId(activity,"coolpad_charge_amount_limit")), Toast.LENGTH_SHORT).show();
		    return;
		}
		
		chargeInfo.setPayAccount(pay.getPayAccount());
		// The queue and proxy are created on the first paying click and kept on the screen for
		// later clicks.
		if (null == activity.requestQueue) {
			activity.requestQueue = Volley.newRequestQueue(activity);
		}

		if (null == activity.payRequest) {
			activity.payRequest = new GetOrderProxy(activity, activity.requestQueue);
		}
		// The final argument passes 1 as the verifyPin value.
		activity.pay(chargeInfo, activity.payRequest, activity.payResultCallback, 1);
		
		

		
	}
}
