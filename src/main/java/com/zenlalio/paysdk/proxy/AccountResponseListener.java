/*
 * Default success listener for AccountProxy.getAccessInfo: it parses the body through the proxy
 * and, when a CoolYunAccessInfo comes back, stores it in the AccessInfoHolder singleton, replacing
 * what was there.
 */
package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.config.AccessInfoHolder;
import com.android.volley.Response.Listener;

class AccountResponseListener implements Listener<String>{
	
	final AccountProxy accountProxy;

	AccountResponseListener(AccountProxy accountProxy) {
		this.accountProxy = accountProxy;
	}

	@Override
	public void onResponse(String response) {
		Log.d("ss77", "response received");
		CoolYunAccessInfo accessInfo = accountProxy.parseResponse(response);
		// parseResponse yields null for a missing or malformed body
		if (accessInfo == null) {
			return;
		}
		Log.d("ss77", "accessInfo:"+accessInfo.toString());
		AccessInfoHolder.getInstance().setAccessInfo(accessInfo);
	}

}
