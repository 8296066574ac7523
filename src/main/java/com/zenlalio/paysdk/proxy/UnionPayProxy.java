/*
 * Starts a UnionPay payment through UPPayAssistEx with the SDK's PayActivity and the given pay
 * data, and registers itself with the flow manager on construction.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.zenlalio.paysdk.core.PayFlowManager;

public class UnionPayProxy extends BasePayProxy {
	
	public UnionPayProxy(Activity activity) {
		super(activity);
		PayFlowManager.getInstance().setUnionPayProxy(this);
	}

	@Override
	public void startPayment(String payInfo) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
				payInfo, "00");
	}

}
