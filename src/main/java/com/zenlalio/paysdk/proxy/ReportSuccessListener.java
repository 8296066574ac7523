/*
 * Adapter between Volley and BaseReportProxy: it holds one proxy and passes each JSON response
 * unchanged to that proxy's onSuccess, parsing nothing itself.
 */
package com.zenlalio.paysdk.proxy;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 上报请求成功, 交给上报代理的 onSuccess
 */
class ReportSuccessListener implements Response.Listener<JSONObject> {
	final BaseReportProxy proxy;

	ReportSuccessListener(BaseReportProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onResponse(JSONObject response) {
		proxy.onSuccess(response);
	}
}
