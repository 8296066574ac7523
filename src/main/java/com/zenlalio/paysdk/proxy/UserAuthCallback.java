/*
 * Turns a pricing result into the next pay step for a ConfigProxy: success reads the last pay
 * style from PayFlowManager and starts the matching pay screen on the proxy's activity, while
 * failure only stores a report event.
 */
package com.zenlalio.paysdk.proxy;

import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.utils.ReportStore;
import com.android.volley.VolleyError;

/**
 * After pricing succeeds, style 1 opens the dialog activity, style 0 the full activity, and any
 * other value nothing. Errors record event "00002" with classname=config.
 */
class UserAuthCallback implements PricingCallback {
	final ConfigProxy proxy;

	UserAuthCallback(ConfigProxy proxy) {
		this.proxy = proxy;
	}


	@Override
	public void onPricingSuccess(PricingResponseParams result) {
		// The style is read when pricing returns, not when the request was sent.
		int lastStyle = PayFlowManager.getInstance().getLastStyle();
		if (CoolpayApi.PAY_STYLE_DIALOG == lastStyle) {
			PayFlowManager.getInstance().startPayDialogActivity(proxy.activity);
		} else {
			if (CoolpayApi.PAY_STYLE_ACTIVITY == lastStyle) {
				PayFlowManager.getInstance().startPayActivity(proxy.activity);
			}
		}
	}


	@Override
	public void onPricingError(VolleyError error) {
		long errorTime = System.currentTimeMillis();
		// Example: "time=123&result=-1&classname=config&errormsg=timeout"; a null message is
		// written as the text "null".
		String errorEventInfo = "time=" + errorTime + "&result=" + -1 + "&classname=config" + "&errormsg=" + error.getMessage();
		ReportStore.getInstance(proxy.activity).saveEvent("00002", errorEventInfo);
	}
}
