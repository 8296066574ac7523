/*
 * Template for the SDK's JSON requests over Volley: subclasses build the body and send it, and
 * this class routes the replies. execute() uses the built-in listeners, which check RetCode and
 * call onSuccess or handleFailure. executeWith() sends with caller-supplied listeners instead,
 * which bypasses those two hooks. Both record the request's class name in tag before sending, and
 * the shared listeners use it in logs and reports.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestProxy<T extends BaseRequestParams> {

	protected Map<String, String> paramsMap;

	protected RequestQueue requestQueue;

	protected Activity activity;

	/**
	 * Holds the class name of the last built request; the response listeners read it for logging
	 * and error reporting.
	 */
	String tag;

	public void setTag(String tag) {
		this.tag = tag;
	}

	private Response.Listener<JSONObject> successListener = new SuccessResponseListener(
			this);

	private Response.ErrorListener errorListener = new ErrorResponseListener(
			this);

	public BaseRequestProxy(Activity activity, RequestQueue requestQueue) {
		this.activity = activity;
		this.requestQueue = requestQueue;
	}

	/**
	 * 执行网络请求
	 */
	public void execute() {
		BaseRequestParams requestParams = buildRequest(activity);
		// A subclass may return null to cancel; then nothing is sent and no listener fires.
		if (requestParams == null) {
			return;
		}

		setTag(requestParams.getClass().toString());
		try {
			JSONObject obj = requestParams.toJson();
			Log.d("ss16", "obj.tosStr:[" + tag + "]" + obj.toString());

			sendRequest(paramsMap, obj, requestQueue, successListener,
					errorListener);

		} catch (JSONException e) {
			// A JSON failure only prints the trace; no listener is called.
			e.printStackTrace();
		}

	}

	/**
	 * 执行网络请求
	 */
	public void executeWith(Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		BaseRequestParams requestParams = buildRequest(activity);
		if (requestParams == null) {
			return;
		}

		setTag(requestParams.getClass().toString());
		try {
			JSONObject obj = requestParams.toJson();
			Log.d("ss16", "obj.tosStr:[" + tag + "]" + obj.toString());

			sendRequest(paramsMap, obj, requestQueue, listener, errorListener);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 其他调用名: start()/sendRequest() = execute(), send()/requestCoupons() = executeWith()
	 */
	public void start() {
		execute();
	}

	public void sendRequest() {
		execute();
	}

	public void send(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		executeWith(listener, errorListener);
	}

	public void requestCoupons(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		executeWith(listener, errorListener);
	}

	protected abstract void sendRequest(Map<String, String> paramsMap,
			JSONObject obj, RequestQueue requestQueue,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

	/**
	 * 组装请求参数
	 */
	protected abstract T buildRequest(Activity activity);

	/**
	 * 请求成功（RetCode为0）时回调
	 */
	protected abstract void onSuccess(JSONObject response);

	/**
	 * 报错时回调
	 */

	protected abstract void onError(VolleyError error);

	/**
	 * Returns -1 when the response is null or lacks RetCode, so callers treat a missing code as
	 * failure. A non-numeric RetCode throws JSONException.
	 */
	protected int getRetCode(JSONObject response) throws JSONException {
		int RetCode = -1;
		if (response != null && response.has("RetCode")) {
			RetCode = response.getInt("RetCode");
		}
		return RetCode;
	}

	/**
	 * Closes the loading dialog and toasts ErrorMsg, a space and RetCode. For example, ErrorMsg
	 * "abc" with RetCode 3 shows "abc 3"; with both absent, the toast reads " -1".
	 */
	protected void handleFailure(JSONObject response) {
		PayFlowManager.getInstance().dismissLoadingDialog();
		int RetCode = -1;
		String ErrorMsg = "";
		try {
			RetCode = getRetCode(response);
			ErrorMsg = getErrorMsg(response);

			String msg = ErrorMsg + " " + String.valueOf(RetCode);

			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			PayFlowManager.getInstance().dismissLoadingDialog();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String getErrorMsg(JSONObject response) throws JSONException {
		String ErrorMsg = "";
		if (response != null && response.has("ErrorMsg")) {
			ErrorMsg = response.getString("ErrorMsg");
		}
		return ErrorMsg;
	}

}
