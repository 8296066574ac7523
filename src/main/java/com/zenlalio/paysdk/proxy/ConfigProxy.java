/*
 * Sends the logged-in user's id and token through postPassportQuery, and on a parsed reply stores
 * the resulting ConfigInfo as PayFlowManager's pay channel before chaining a pricing request.
 * Pricing is only sent after a config reply has parsed, and both steps report to the same
 * UserAuthCallback instance. A reply that fails to parse ends the chain, closes the loading dialog
 * and records a failure event instead.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.ConfigInfo;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.UserAuthParams;
import com.zenlalio.paysdk.utils.HashUtils;
import com.zenlalio.paysdk.utils.ReportStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigProxy extends BaseRequestProxy<BaseRequestParams> {
	/**
	 * One listener instance serves both the chained pricing request and transport errors of this
	 * config request itself.
	 */
	private PricingCallback callback = new UserAuthCallback(this);

	public ConfigProxy(Activity activity,
			com.android.volley.RequestQueue requestQueue) {
		super(activity, requestQueue);
	}
	

	@Override
	protected void onSuccess(org.json.JSONObject response) {
		//更新getConfig数据
		try {
			ConfigInfo configInfo = new ConfigInfo();
			configInfo.parseJson(response);
			Log.d("kiki", "response[configInfo]:"+response.toString());
			Log.d("kiki", "configInfo:"+ configInfo.toString());
			PayFlowManager.getInstance().setPayChannel(configInfo);
			
			//发送pricing请求
			PricingProxy pricingProxy = new PricingProxy(activity, requestQueue);
			pricingProxy.setListener(callback);
			// Started only after setPayChannel, so the pay channel is already updated when pricing
			// begins.
			pricingProxy.execute();
		} catch (JSONException e) {
			Log.d("kiki", "e[getconfig]:"+e.getMessage());
			PayFlowManager.getInstance().dismissLoadingDialog();
			//获取config数据报错
			long errorTime = System.currentTimeMillis();
			// Event 00002 records the failure time, result -1, the class tag config and the parse
			// error message, in the form time=...&result=-1&classname=config&errormsg=....
			String errorEventInfo = "time=" + errorTime + "&result=" + -1 + "&classname=config" + "&errormsg=" + e.getMessage();
			ReportStore.getInstance(activity).saveEvent("00002", errorEventInfo);
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onError(com.android.volley.VolleyError error) {
		callback.onPricingError(error);
	}

	@Override
	protected BaseRequestParams buildRequest(Activity activity) {
		return buildAuthParams(activity);
	}

	@Override
	protected void sendRequest(
			Map<String, String> paramsMap,
			JSONObject request,
			com.android.volley.RequestQueue requestQueue,
			com.android.volley.Response.Listener<JSONObject> listener,
			com.android.volley.Response.ErrorListener errorListener) {
		PayFlowManager.getInstance().postPassportQuery(paramsMap, request, requestQueue, listener, errorListener);
	}
	
	protected UserAuthParams buildAuthParams(Activity activity){
		// 1、检查是否已登入;
		AccountInfo accountInfo = PayFlowManager.getInstance().getAccountInfo();
		// Without a logged-in account no parameters are built and null is returned.
		if (accountInfo == null) {
			return null;
		}
		UserAuthParams params = new UserAuthParams();
		int seq = PayFlowManager.nextRequestSeq();
		params.init(17, seq, 0, 0, "absc", "AndriodPlug_V1.3.05");
		
		String uid = accountInfo.getUserId();
		params.setUserId(uid);
		params.setToken(accountInfo.getToken());
		String encValue = null;
		// Body-Sign hashes session token + parameter JSON + session token, so user id and token
		// must be set before this step.
		try {
			encValue = HashUtils.encode(PayFlowManager.getInstance().getSessionToken()
					+ params.toJson()
					+ PayFlowManager.getInstance().getSessionToken());
			Log.d("ss11", "encValue[UserAuthProxy]:" + encValue);
			paramsMap = new HashMap<String, String>();
			paramsMap.put("Body-Sign", encValue);
		} catch (Exception e) {
			Log.d("ss11", "e:" + e.getMessage());
			e.printStackTrace();
		}

		return params;
	}

}
