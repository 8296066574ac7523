/*
 * Starts the SMS payment when the confirm button is tapped. It marks the fragment as processing
 * and fills a new PayParams from the shared pricing response and from the fragment's goods name
 * and fee. It then passes the fragment's callback to a new SshellPaymentProxy.
 */
package com.zenlalio.paysdk.module.shortmessage;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.proxy.SshellPaymentProxy;
import com.zenlalio.paysdk.request.params.PayParams;

class ConfirmClickListener implements OnClickListener {
	
	final ShortMessageFragment fragment;

	ConfirmClickListener(ShortMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.setProcessing(true);
		SshellPaymentProxy  purchaseProxy = new SshellPaymentProxy();
		PayParams payParams = new PayParams();
		// The order's values: the app key, the charge code, the goods, the fee and the order id.
		PricingResponseParams pricing = PayFlowManager.getInstance().getPricingResponse();
		payParams.setAppKey(pricing.getAppKey());
		payParams.setProductId(pricing.getCpServiceNo());
		payParams.setProductName(fragment.waresName);
		// The fee is sent as the string of its whole number, so 1250 goes as "1250" even though
		// the screen shows it as 12.5.
		payParams.setMoney(String.valueOf(fragment.paymentFee));
		payParams.setCustomOrderNo(pricing.getTransId());
		purchaseProxy.startPurchase(fragment.getActivity(), payParams, fragment.callback);
	}
}
