/*
 * Listens for the pricing request CoolCoinPayProxy sends again after certain failure codes; on
 * success it drops coupons from the result when the proxy disallows them and re-executes the
 * proxy, while errors are only logged.
 */
package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.android.volley.VolleyError;

class CoolCoinPayCallback implements PricingCallback {
	final CoolCoinPayProxy proxy;

	CoolCoinPayCallback(CoolCoinPayProxy proxy) {
		this.proxy = proxy;
	}


	@Override
	public void onPricingSuccess(PricingResponseParams result) {
		if(!proxy.isCouponEnabled())
		{
			result.setCouponsInfo(null);
		}
		proxy.execute();
	}


	@Override
	public void onPricingError(VolleyError error) {

		Log.d("ss77","error:"+ error.getMessage());
	}
}
