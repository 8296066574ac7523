/*
 * Builds and sends the SDK init request, then starts the session request once the reply parses.
 * buildRequest shows a loading dialog and fills the body from SdkContext's DeviceInfo plus the
 * device id. It then signs the body's JSON into a Body-Sign header kept in paramsMap. sendRequest
 * posts through PayFlowManager's passport command with the header map and listeners it is given. A
 * parsed reply is stored as the payment config and a BegSessionProxy runs with the same activity
 * and queue; a parse or network error stores report event 00002.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.InitMessageParams;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.RequestParams;
import com.zenlalio.paysdk.utils.DeviceInfo;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.HashUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.utils.RsaUtils;
import com.zenlalio.paysdk.utils.SdkContext;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化SDK配置的请求, 成功后继续请求会话
 */

public class InitMessageProxy extends BaseRequestProxy<BaseRequestParams> {
	/**
	 * Success listener bound to this proxy; it forwards replies to onSuccess.
	 */
	private Response.Listener<JSONObject> responseListener = new InitMessageResponseListener(InitMessageProxy.this);

	/**
	 * Error listener bound to this proxy; it only logs.
	 */
	private Response.ErrorListener errorListener2 = new InitMessageErrorListener(InitMessageProxy.this);

	public InitMessageProxy(Activity activity, RequestQueue requestQueue) {
		super(activity, requestQueue);    // 通过基类构造
	}

	/**
	 *  通过passport连接服务器, 发起请求.
	 */
	@Override
	protected void sendRequest(Map<String, String> paramsMap, JSONObject body, RequestQueue requestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		PayFlowManager.getInstance().postPassportCommand(paramsMap, body, requestQueue, listener, errorListener);
	}

	/**
	 * 创建初始化参数
	 * @param activity
	 * @return
	 */
	protected RequestParams buildRequestParams(Activity activity) {
		// The loading dialog is shown while the parameters are built, before anything is sent.
		String message = activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_prepare_payment"));
		PayFlowManager.getInstance().showLoadingDialog(message, activity);
		RequestParams paramsBody = new RequestParams();
		paramsBody.setBaseInfo(769, PayFlowManager.nextRequestSeq(), 0, 0, "absc", "AndriodPlug_V1.3.05");           // 初始化参数

		DeviceInfo info = SdkContext.getInstance().getDeviceInfo();
		// The same DeviceInfo is also handed to PayFlowManager.
		PayFlowManager.getInstance().setDeviceInfo(info);
		paramsBody.setAppId(info.getAppId());

		// N goes through DeviceUtils.formatKey before it is parsed below, while E is used
		// unchanged both in the body and for signing.
		String publicKeyN = DeviceUtils.formatKey(info.getPublicKeyN());
		String publicKeyE = info.getPublicKeyE();
		paramsBody.setKeyE(publicKeyE);                                                         // 保存publicKeyE
		paramsBody.setTimestamp(info.getTimestamp());                                           // 保存时间戳

		String deviceId = DeviceUtils.getDeviceId(activity);
		paramsBody.setDeviceId(deviceId);
		// Signing order: body to JSON, hash the string, take its bytes, RSA-encrypt them with (n,
		// e). This must come after every setter, because any later change to the body would not
		// match the signature.
		String bodySign = "";
		try {
			String hashString = paramsBody.toJson().toString();                                    // 转出json
			byte[] hashBin = HashUtils.hash(hashString).getBytes();
			// BigInteger(String) parses base 10, so N and E must be decimal digit strings;
			// anything else throws NumberFormatException, which is caught below.
			BigInteger n = new BigInteger(publicKeyN);                                             //  转换成大数的公钥N
			BigInteger e = new BigInteger(publicKeyE);                                             //  转换成大数的公钥E
			bodySign = RsaUtils.encrypt(hashBin, n, e);                                        // 目标是将 hashBin  用n， e为公钥生成
			// A new map replaces any earlier paramsMap and holds only Body-Sign.
			paramsMap = new HashMap<String, String>();
			paramsMap.put("Body-Sign", bodySign);                                     //  签名放进paramsMap的header
		} catch (Exception e) {
			// On any failure the body is still returned, without a signature, and paramsMap is
			// left as it was.
			Log.d("ss11", "e:"+e.getMessage());
			e.printStackTrace();
		}
		return paramsBody;
	}

	/**
	 *  解析服务器返回的信息
	 * @param response
	 */
	@Override
	protected void onSuccess(JSONObject response) {
		InitMessageParams initMessage = new InitMessageParams();
		try {
			// If parsing throws, no config is stored and no session request is made.
			initMessage.parseJson(response);                                    // 保存后台下发的支付SDK的相关参数
			PayFlowManager.getInstance().setPaymentConfig(initMessage);         // 保存支付配置

			BegSessionProxy begSessionProxy = new BegSessionProxy(activity, requestQueue);
			begSessionProxy.execute();
		} catch (JSONException e) {

			String time =String.valueOf(System.currentTimeMillis());
			// Payload example: time=<millis>&result=-1&classname=initMessage&errormsg=<exception
			// message>.
			String obj = "time="+time+"&result="+(-1)+"&classname=initMessage"+"&errormsg="+e.getMessage();
			ReportStore.getInstance(activity).saveEvent("00002", obj);
			e.printStackTrace();
		}

		// Runs after the try in both outcomes, so a partly parsed object may be logged.
		Log.d("ss12", "params.toStr[InitMessageProxy]:" + initMessage.toString());

	}

	/**
	 *  上报初始化失败事件
	 * @param error
	 */
	@Override
	protected void onError(VolleyError error) {
		// A network failure uses the same event id and payload layout as a parse failure, with
		// Volley's message as errormsg.
		String time = String.valueOf(System.currentTimeMillis());
		String obj = "time="+time+"&result="+(-1)+"&classname=initMessage"+"&errormsg="+error.getMessage();
		ReportStore.getInstance(activity).saveEvent("00002", obj);

	}

	@Override
	protected BaseRequestParams buildRequest(Activity activity) {
		BaseRequestParams params = buildRequestParams(activity);
		return params;
	}

}
