package com.zenlalio.paysdk.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Json数据请求发送类.
 */
public class JsonRequestSender {
	/**
	 * 构造方法.
	 */
	public JsonRequestSender() {
	}

	/**
	 * 发送Json请求.
	 */
	public void sendJsonRequest(final Map<String, String> httpHeaders,
			final String url, final JSONObject requestJson,
			RequestQueue requestQueue, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener,
			final RetryPolicy retryPolicy) {
		// Returns without queuing anything when the queue or the body is null, so neither listener
		// is ever called in that case.
		Log.d("ss33", "RequestOrder[JsonObjetRequest]");
		if (requestQueue == null || requestJson == null) {
			return;
		}

		// Volley's own getHeaders() map cannot be changed, so the extra headers are what
		// getHeaders() returns. Without them the request has Volley's empty headers.
		JsonObjectRequest jsonRequest = new JsonObjectRequest(url, requestJson,
				listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return httpHeaders != null ? httpHeaders : super.getHeaders();
			}
		};
		// A null policy leaves the request's own retry policy in place.
		if (retryPolicy != null) {
			jsonRequest.setRetryPolicy(retryPolicy);
		}
		requestQueue.add(jsonRequest);

	}
}
