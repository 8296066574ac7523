/*
 * Shared skeleton for report calls: a subclass supplies the request body and the transport.
 * execute() turns that body into JSON and sends it with listeners that route replies back to the
 * subclass's onSuccess and onError. The Volley queue comes from DeviceUtils for the given activity
 * at construction.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.request.params.BaseReportRequest;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReportProxy<T extends BaseReportRequest> {

	protected RequestQueue requestQueue;

	protected Activity activity;

	protected Map<String, String> paramsMap;

	private Response.Listener<JSONObject> successListener = new ReportSuccessListener(
			this);

	private Response.ErrorListener errorListener = new ReportErrorListener(this);

	public BaseReportProxy(Activity activity) {
		this.activity = activity;
		this.requestQueue = DeviceUtils.getRequestQueue(this.activity);
	}

	/**
	 * 执行网络请求
	 */
	public void execute() throws JSONException {
		JSONObject obj = createRequest(activity).toJson();
		Log.d("ssqq", "json[HardInfo]:" + obj.toString());

		sendRequest(getParams(activity), obj, requestQueue, successListener,
				errorListener);
	}

	/**
	 * Returns paramsMap as a subclass set it; nothing in this class assigns it, so it is null
	 * unless a subclass does.
	 */
	protected Map<String, String> getParams(Activity activity) {
		return paramsMap;
	}

	/**
	 * 组装请求参数
	 */

	protected abstract T createRequest(Activity activity);

	public abstract void sendRequest(Map<String, String> params,
			JSONObject obj, RequestQueue requestQueue,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener);

	/**
	 * 请求成功时回调
	 */
	public abstract void onSuccess(JSONObject response);

	/**
	 * 报错时回调
	 */

	public abstract void onError(VolleyError error);
}
