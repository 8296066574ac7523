/*
 * Adapter between Volley and BaseReportProxy: it holds one proxy and forwards the error object
 * unchanged, adding no logging or handling of its own.
 */
package com.zenlalio.paysdk.proxy;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 上报请求失败, 交给上报代理的 onError
 */
class ReportErrorListener implements Response.ErrorListener {
	final BaseReportProxy proxy;

	ReportErrorListener(BaseReportProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		proxy.onError(error);
	}
}
