package com.zenlalio.paysdk.module.payresult;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenlalio.paysdk.proxy.SshellPaymentProxy;
import com.zenlalio.paysdk.request.params.PayParams;

class ConfirmClickListener implements OnClickListener {
	
	final PayResultFragment fragment;

	ConfirmClickListener(PayResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SshellPaymentProxy  purchaseProxy = new SshellPaymentProxy();
		PayParams payParams = new PayParams();
		purchaseProxy.startPurchase(fragment.getActivity(), payParams);
	}
}
