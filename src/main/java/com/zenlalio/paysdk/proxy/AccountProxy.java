/*
 * Fetches account access data with one HTTP request and parses the JSON reply into a
 * CoolYunAccessInfo. getAccessInfo queues a request to the URL resolved from the params; the
 * default listener calls parseResponse and stores the result in AccessInfoHolder, while errors are
 * only logged. parseResponse also keeps each parsed value in this object, so the getters return
 * what the latest reply held.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.request.params.AccountRequestParams;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountProxy {
	
	private AccountRequestParams requestParams;
	private Activity activity;
	private RequestQueue queue;
	private String openId;
	private String expiresIn;
	private String refreshToken;
	private String accessToken;
	/**
	 * Stays -1 until a reply carries rtn_code; like the token fields, it keeps its earlier value
	 * when a later reply lacks the key.
	 */
	private int rtnCode = -1;
	
	
	/**
	 * Leaves the queue and params null; getAccessInfo needs the other constructor.
	 */
	public AccountProxy() {
	}

	/**
	 * getAccessInfo sends these params on the shared request queue.
	 */
	public AccountProxy(Activity activity, AccountRequestParams requestParams) {
		this.activity = activity;
		this.requestParams = requestParams;
		this.queue = DeviceUtils.getRequestQueue(activity);
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	/**
	 * Field initialisers run before either constructor body, so both listeners exist in every
	 * instance.
	 */
	private Listener<String> listener = new AccountResponseListener(AccountProxy.this);
	private ErrorListener errorListener = new AccountErrorListener(AccountProxy.this);
	
	public void getAccessInfo(Listener<String> listener){
		// A null listener selects the default one, which stores the parsed data globally; a
		// caller's own listener replaces that step, but errors still go to the logging listener.
		if(listener == null){
			listener = this.listener;
		}
		StringRequest request = new StringRequest(PayFlowManager.resolveUrl(requestParams.getRequestUrl()),
				listener, errorListener);
		queue.add(request);
	}
	
	public CoolYunAccessInfo parseResponse(String response){
		if( null != response){
			try {
				// Text that is not a JSON object throws here and ends in the catch, giving null.
				JSONObject jsonObj = new JSONObject(response);
				if(jsonObj ==null){
					return null;
				}
				CoolYunAccessInfo accessInfo = new CoolYunAccessInfo();
				// Each key is optional; a missing one leaves its setter uncalled and its field
				// unchanged.
				if(jsonObj.has("openid")){
					openId = jsonObj.getString("openid");
					accessInfo.setOpenId(openId);
					Log.d("ss77", "openId:"+openId);
				}
				if(jsonObj.has("expires_in")){
					expiresIn = jsonObj.getString("expires_in");
					accessInfo.setExpiresIn(expiresIn);
					Log.d("ss77", "expiresIn:"+expiresIn);
				}
				if(jsonObj.has("refresh_token")){
					refreshToken = jsonObj.getString("refresh_token");
					accessInfo.setRefreshToken(refreshToken);
					Log.d("ss77", "refreshToken received");
				}
				if(jsonObj.has("access_token")){
					accessToken = jsonObj.getString("access_token");
					Log.d("ss77", "accessToken received");
					accessInfo.setAccessToken(accessToken);
				}
				if(jsonObj.has("rtn_code")){
					// getInt throws for a value that cannot be read as a number; fields already
					// set in this call keep their new values and null is returned.
					rtnCode = jsonObj.getInt("rtn_code");
				}
				return accessInfo;
			} catch (JSONException e) {
			    Log.d("ss77", "e[Account]:"+e.getMessage());
				e.printStackTrace();
			}
		}
		return null;
	}
	

	public String getOpenId() {
		return openId;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	@Override
	public String toString() {
		return "AccountProxy [atp=" + requestParams + ", activity=" + activity
				+ ", queue=" + queue + ", openId=" + openId + ", expiresIn="
				+ expiresIn + ", refreshToken=" + refreshToken
				+ ", accessToken=" + accessToken + ", rtnCode=" + rtnCode
				+ ", listener=" + listener + ", errorListener=" + errorListener
				+ "]";
	}

}
