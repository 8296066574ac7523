/*
 * Builds the same account, cpid and app id request as ActivityInfoRequest but as ExtraOrderParams
 * with its own command code, and posts it through postPaymentQueryPlain. buildRequest delegates to
 * buildOrderParams, which signs the parameter JSON into a Body-Sign entry in the inherited
 * paramsMap. Both handlers are empty, so replies and transport errors change nothing in this
 * class.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.ExtraOrderParams;
import com.zenlalio.paysdk.utils.HashUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponRequest extends BaseRequestProxy<BaseRequestParams> {

	public CouponRequest(Activity activity,
			com.android.volley.RequestQueue requestQueue) {
		super(activity, requestQueue);
	}

	@Override
	protected void onSuccess(org.json.JSONObject response) {
	}

	@Override
	protected void onError(com.android.volley.VolleyError error) {
	}
	
	/**
	 * Finishes the host activity and returns null when the account or the pricing response is
	 * missing from PayFlowManager.
	 */
	protected ExtraOrderParams buildOrderParams(Activity activity){
		AccountInfo accountInfo = PayFlowManager.getInstance().getAccountInfo();
		PricingResponseParams pricingParams = PayFlowManager.getInstance().getPricingResponse();
		if (accountInfo == null || pricingParams == null) {
			activity.finish();
			return null;
		}
		// 2、获取商品资产ID;
		PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
		// 3、生成请求参数;
		ExtraOrderParams orderRequestParams = new ExtraOrderParams();
		int seq = PayFlowManager.nextRequestSeq();
		// Only the first init argument differs from ActivityInfoRequest; user id, cpid and app id
		// are filled the same way.
		orderRequestParams.init(914, seq, 0, 0, "absc", "AndriodPlug_V1.3.05");
		orderRequestParams.setUserId(accountInfo.getUserId());
		orderRequestParams.setCpid(String.valueOf(pricingParams.getCpid()));
		orderRequestParams.setAppId(payInfo.getAppId());
		// The JSON built here is only logged; a JSONException is printed and signing still runs.
		JSONObject json;
		try {
			json = orderRequestParams.toJson();
			Log.d("ss77", "json[coolbi]:" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String encValue = null;
		// Body-Sign is the hash of session token + parameter JSON + session token, so every field
		// must be final before this step; if hashing throws, paramsMap is not replaced and the
		// parameters are still returned.
		try {
			encValue = HashUtils.encode(PayFlowManager.getInstance().getSessionToken()
					+ orderRequestParams.toJson()
					+ PayFlowManager.getInstance().getSessionToken());
			Log.d("ss11", "encValue[GetOrderProxy]:" + encValue);
			paramsMap = new HashMap<String, String>();
			paramsMap.put("Body-Sign", encValue);
			Log.d("ss77", "orderRequestParams[getorder]:" + orderRequestParams.toJson().toString());
		} catch (Exception e) {
			Log.d("ss11", "e:" + e.getMessage());
			e.printStackTrace();
		}
		return orderRequestParams;
	}
	
	
	@Override
	protected BaseRequestParams buildRequest(Activity activity) {
		return buildOrderParams(activity);
	}

	@Override
	protected void sendRequest(
			Map<String, String> paramsMap,
			JSONObject request,
			com.android.volley.RequestQueue requestQueue,
			com.android.volley.Response.Listener<JSONObject> listener,
			com.android.volley.Response.ErrorListener errorListener) {
		PayFlowManager.getInstance().postPaymentQueryPlain(paramsMap, request, requestQueue, listener, errorListener);
		
	}

}
