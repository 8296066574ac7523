package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.KeyExchangeRequestParams;
import com.zenlalio.paysdk.response.InitMessageResponseParams;
import com.zenlalio.paysdk.utils.DeviceInfo;
import com.zenlalio.paysdk.utils.DeviceInfoManager;
import com.zenlalio.paysdk.utils.HashUtil;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.utils.SignUtil;
import com.zenlalio.paysdk.utils.VolleyUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of payment setup. It sends a signed key-exchange request, and the response sets the
 * pay channel, then starts PayChannelProxy.
 */
public class InitMessageProxy extends BaseRequestProxy{

	private Listener<JSONObject> responseListener = new InitMessageResponseListener(InitMessageProxy.this);
	private ErrorListener errorListener = new InitMessageErrorListener(InitMessageProxy.this);
	
	public InitMessageProxy(Activity activity, RequestQueue queue) {
		super(activity, queue);
	}
	@Override
	protected void postRequest(Map header, JSONObject jsonObj, RequestQueue queue,
			Listener listener, ErrorListener errorListener) {
		// Sends through PayManager's passport request path, using the headers built in
		// buildKeyExchangeParams.
		PayManager.getInstance().sendPassportRequest(header, jsonObj, queue,listener,errorListener);
	}

	/**
	 * Shows the preparing dialog before building the request. This method never dismisses it.
	 */
	protected KeyExchangeRequestParams buildKeyExchangeParams(Activity activity) {
		PayManager.getInstance().showDialog(activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_prepare_payment")), activity);
		KeyExchangeRequestParams request = new KeyExchangeRequestParams();
		request.setHeader(769,PayManager.nextRequestId(), 0, 0,"absc","AndriodPlug_V1.3.02");
		DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo();
		// Stores the device info in PayManager before signing.
		PayManager.getInstance().setBasePayData(deviceInfo);
		request.setSignKeySeq(deviceInfo.getSignKeySeq());
		String MOD_PLAIN_TEXT = VolleyUtils.toPlainText(deviceInfo.getEncodedMod());
		String clientModKey = deviceInfo.getClientModKey();
		request.setClientModKey(clientModKey);
		request.setClientPublicKey(deviceInfo.getClientPublicKey());
		request.setTerminalId(VolleyUtils.getTerminalId(activity));
		String result = "";
		String digest = null;
		// The signature covers the request's JSON text as it stands here. A field set on the
		// request after this point is not covered by Body-Sign.
		try{
			JSONObject json=request.toJsonObject();
			String strJson = json.toString();
			digest = HashUtil.hash(strJson);
			// The modulus and clientModKey are parsed as decimal BigIntegers. Text that is not
			// numeric throws, and the catch below handles it.
			result  = SignUtil.sign(digest, new BigInteger(MOD_PLAIN_TEXT), new BigInteger(clientModKey));
			Map myMap = new HashMap();
			myMap.put("Body-Sign", result);
			// Replaces headers with a map that holds only Body-Sign.
			headers = myMap;
		}catch(Exception e){
			Log.d("ss11", "e:"+e.getMessage());
			e.printStackTrace();
		}
		return request;
	}
	@Override
	protected void handleResponse(JSONObject response) {
		InitMessageResponseParams params = new InitMessageResponseParams();
		// A parse failure skips setPayChannel and PayChannelProxy, so the setup chain stops. The
		// params are still logged.
		try {
			params.parseBody(response);
			PayManager.getInstance().setPayChannel(params);
			new PayChannelProxy(activity,queue).request();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("ss12", "params.toStr[InitMessageProxy]:"+params.toString());
	}
	
	@Override
	protected void handleError(VolleyError error) {
		
	}

	@Override
	protected BaseRequestParams buildParams(Activity activity) {
		return buildKeyExchangeParams(activity);
	}
	
}
