/*
 * Handles a tap on a pay channel row. It records the chosen channel id, reports event 00005, and
 * then either shows the coupon alert or hands off to PaymentLauncher with the activity's API
 * objects, callback and best coupon. The launcher is created lazily on the activity and reused
 * across taps.
 */
package com.zenlalio.paysdk.module.main;

import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.proxy.PaymentLauncher;
import com.zenlalio.paysdk.utils.ReportStore;

final class PayChannelItemClickListener implements AdapterView.OnItemClickListener {
    final CoolPayActivity activity;
	PayChannelItemClickListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    PayType listItem = activity.itemAdapter.getItem(position);
	    // Created even when the tapped row has no item, so later taps reuse it.
	    if (null == activity.paymentLauncher) {
	        activity.paymentLauncher = new PaymentLauncher();
	    }
	    if(listItem != null){
	    	// Rapid repeat taps are dropped before payId or any other state changes.
	    	if(!activity.isRapidClick()){
	    		//will launch a pay app ,and the PayApp will notify coolpay result after payment
				activity.payId = listItem.getId();
				//store an event
				long time = System.currentTimeMillis();

				StringBuilder sb = new StringBuilder();
				sb.append("time=");
				sb.append(time);
				sb.append("&");
				sb.append("payid=");
				sb.append(activity.payId);
				ReportStore.getInstance(activity).saveEvent("00005", sb.toString());
				 boolean isShowCouponDialog = false;
				// The coupon check runs only while the coupon delete row is visible; when it
				// reports the coupon covers the full price, the alert replaces the payment launch.
				if(activity.couponDeleteLayout.getVisibility() == View.VISIBLE) {
					isShowCouponDialog = activity.presenter.isShowCouponDialog(activity, activity.bestCoupon);
				}
				if(isShowCouponDialog){
					activity.showPaymentAlertDialog(activity);
				}
				else {
					activity.paymentLauncher.launch(activity.coolpayApi, activity.coolcloud, activity, activity.payId, null, activity.payResultCallback,activity.bestCoupon);
				}
	    	}
	    }
	}
}
