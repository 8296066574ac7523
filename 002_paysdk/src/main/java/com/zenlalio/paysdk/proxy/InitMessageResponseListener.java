package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

/**
 * Forwards the JSON body to the proxy's handleResponse, which continues the setup chain.
 */
class InitMessageResponseListener implements Listener<JSONObject>{
	
	final InitMessageProxy proxy;

	public InitMessageResponseListener(InitMessageProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.d("ss11", "response[InitMessageProxy]:"+response);
		proxy.handleResponse(response);
	}

}
