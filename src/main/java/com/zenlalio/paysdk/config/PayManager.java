/*
 * Central pay facade: a singleton created on first use that keeps payKey, orderNo and payToken
 * itself and forwards its other getters and setters to the PayFlowManager singleton, so both
 * classes read one copy of the flow state. startPay validates the caller's PayInfo, resets that
 * state, records callback, style, mode and pay info, then starts InitMessageProxy, either at once
 * below Android M or through a permission callback from M up. The send* methods wrap Volley JSON
 * requests to fixed endpoints. The notify* methods turn channel outcomes into CoolPayResult codes
 * 0, -1, -2 or -3, store them, and notifyCancelled later delivers the stored one.
 */
package com.zenlalio.paysdk.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.beens.ConfigPayData;
import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.ConfigInfo;
import com.zenlalio.paysdk.data.model.InitMessageParams;
import com.zenlalio.paysdk.module.alipay.AliPayResult;
import com.zenlalio.paysdk.response.ConfigResponseParams;
import com.zenlalio.paysdk.response.InitMessageResponseParams;
import com.zenlalio.paysdk.data.model.OrderResponseParams;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.response.SessionResponseParams;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.module.main.CoolPayActivityDialog;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.payinterface.PermissionRequireCallback;
import com.zenlalio.paysdk.proxy.UnionPayProxy;
import com.zenlalio.paysdk.proxy.AliPayProxy;
import com.zenlalio.paysdk.proxy.InitMessageProxy;
import com.zenlalio.paysdk.proxy.CoolPayProxy;
import com.zenlalio.paysdk.proxy.AppInfoReportProxy;
import com.zenlalio.paysdk.proxy.HardInfoReportTask;
import com.zenlalio.paysdk.proxy.CoolPayProxy2;
import com.zenlalio.paysdk.request.JsonRequestSender;
import com.zenlalio.paysdk.utils.DeviceInfo;
import com.zenlalio.paysdk.utils.PermissionUtils;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.utils.PrefsHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

	/**
	 * Held on this object rather than in PayFlowManager, so clearInstance() discards these three
	 * values together with the singleton.
	 */
	private String payKey;
	private String orderNo;
	private String payToken;

	/**
	 * 支付流程的状态都存放在 PayFlowManager 中, PayManager 的 getter/setter 读写同一份值
	 */
	public PricingResponseParams getOrderHandler() {
		return PayFlowManager.getInstance().getPricingResponse();
	}

	public void setOrderHandler(PricingResponseParams orderHandler) {
		PayFlowManager.getInstance().setPricingResponse(orderHandler);
	}

	private boolean paymentStarted = false;

	/**
	 * Starts as a callback whose startTask does nothing.
	 */
	PermissionRequireCallback permissionCallback = new NoopPermissionCallback(this);

	public ConfigResponseParams getChannelConfig() {
		return PayFlowManager.getInstance().getPayChannel();
	}

	public void setChannelConfig(ConfigInfo channelConfig) {
		PayFlowManager.getInstance().setPayChannel(channelConfig);
	}

	public OrderResponseParams getPaySetting() {
		return PayFlowManager.getInstance().getChannel();
	}

	public void setPaySetting(OrderResponseParams paySetting) {
		PayFlowManager.getInstance().setChannel(paySetting);
	}

	public ConfigPayData getBasePayData() {
		return PayFlowManager.getInstance().getPayData();
	}

	public void setBasePayData(PayData basePayData) {
		PayFlowManager.getInstance().setPayData(basePayData);
	}
	
	
	/**
	 * The stored result that notifyCancelled hands to the callback; the notify* mapping methods
	 * write it.
	 */
	public CoolPayResult getPayResult() {
		return PayFlowManager.getInstance().getPayResult();
	}

	public void setPayResult(CoolPayResult payResult) {
		PayFlowManager.getInstance().setPayResult(payResult);
	}

	public CoolPayProxy getPaymentProxy() {
		return PayFlowManager.getInstance().getQqPayHandler();
	}

	public void setPaymentProxy(CoolPayProxy paymentProxy) {
		PayFlowManager.getInstance().setQqPayHandler(paymentProxy);
	}

	public String getPayToken() {
		return payToken;
	}

	public void setPayToken(String payToken) {
		this.payToken = payToken;
	}

	/**
	 * Reads PayFlowManager's pay-data cache, a separate store from getBasePayData(); buildPayData
	 * copies fields from the base into this object and edits it in place.
	 */
	public ConfigPayData getPayData() {
		return PayFlowManager.getInstance().getPayDataCache();
	}

	/**
	 * The pay mode, which startPay stores from its state argument.
	 */
	public int getPayState() {
		return PayFlowManager.getInstance().getPayMode();
	}

	public void setPayState(int payMode) {
		PayFlowManager.getInstance().setPayMode(payMode);
	}

	public CoolPayProxy2 getWxPayCallback() {
		return PayFlowManager.getInstance().getWxPayHandler();
	}

	public void setWxPayCallback(CoolPayProxy2 wxPayCallback) {
		PayFlowManager.getInstance().setWxPayHandler(wxPayCallback);
	}

	public void setCardPayProxy(UnionPayProxy cardPayProxy) {
		PayFlowManager.getInstance().setUnionPayProxy(cardPayProxy);
	}

	public void setCouponProxy(AliPayProxy couponProxy) {
		PayFlowManager.getInstance().setAliPayProxy(couponProxy);
	}

	/**
	 * Returns PayFlowManager's last style, which startPay stores from its payStyle argument.
	 */
	public int getRetryCount() {
		return PayFlowManager.getInstance().getLastStyle();
	}

	public void setRetryCount(int payStyle) {
		PayFlowManager.getInstance().setLastStyle(payStyle);
	}

	public IPayResult getPayResultCallback() {
		return PayFlowManager.getInstance().getPayResultListener();
	}

	public void setPayResultCallback(IPayResult payResultCallback) {
		PayFlowManager.getInstance().setPayResultListener(payResultCallback);
	}

	public PayInfo getPayInfo() {
		return PayFlowManager.getInstance().getPayInfo();
	}

	public void setPayInfo(PayInfo payInfo) {
		PayFlowManager.getInstance().setPayInfo(payInfo);
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public InitMessageResponseParams getPayChannel() {
		return PayFlowManager.getInstance().getPaymentConfig();
	}

	public void setPayChannel(InitMessageParams payChannel) {
		PayFlowManager.getInstance().setPaymentConfig(payChannel);
	}

	public String getPayKey() {
		return payKey;
	}

	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}

	/**
	 * Returns the account info held by PayFlowManager.
	 */
	public SessionResponseParams getPayType() {
		return PayFlowManager.getInstance().getAccountInfo();
	}

	public void setPayType(AccountInfo payType) {
		PayFlowManager.getInstance().setAccountInfo(payType);
	}

	/**
	 * Static synchronized, so callers take the PayManager class lock one at a time; the number
	 * itself comes from PayFlowManager.nextRequestSeq().
	 */
	public static synchronized int nextRequestId() {
		return PayFlowManager.nextRequestSeq();
	}

	public DeviceInfo getDeviceInfo() {
		return PayFlowManager.getInstance().getDeviceInfo();
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		PayFlowManager.getInstance().setDeviceInfo(deviceInfo);
	}

	private static PayManager instance;

	/**
	 * 获取PayManager单例
	 * <p>
	 *
	 * @return PayManager的全局唯一对象
	 */
	public static PayManager getInstance() {
		Log.d("ExcuteFlat", "instance :" + instance);
		// Built on first use and again after clearInstance() nulls the field, so a reference taken
		// before a clear points to an object getInstance() no longer returns.
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	/**
	 * 发送JSON请求，未指定重试策略时使用默认策略
	 */
	
	public void sendRequest(String url ,Map<String, String> headers, JSONObject body,
							RequestQueue queue, Response.Listener<JSONObject> listener,
							Response.ErrorListener errorListener,RetryPolicy retryPolicy){
		JsonRequestSender jsonRequestSender = new JsonRequestSender();
		// A null policy becomes Volley's DefaultRetryPolicy with a 12000 ms timeout, zero retries
		// and a 1.0 backoff multiplier, so a slow server fails once after 12 s instead of being
		// resent.
		if(retryPolicy == null){
			DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(
					12000, 0,
					1.0f);
			retryPolicy = defaultRetryPolicy;
		}
		// The endpoint string goes through PayFlowManager.resolveUrl, and its return value, not
		// the raw string, is what JsonRequestSender receives.
		jsonRequestSender.sendJsonRequest(headers, PayFlowManager.resolveUrl(url),
				body, queue, listener, errorListener,
				retryPolicy);
	}
	/**
	 * sendPassportRequest, sendPassportLogin, sendPassportVerify and sendPassportQuery all post to
	 * the same passport endpoint with the default policy and differ only in name.
	 */
	public void sendPassportRequest(Map<String, String> headers, JSONObject body,
			RequestQueue queue, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		sendRequest("https://passport.example/command/" ,headers, body,
				queue, listener,
				errorListener,null);
			}
	
	/**
	 * Same passport endpoint as the other senders but without the trailing slash, so resolveUrl
	 * receives a different string.
	 */
	public void sendPassportCommand(Map<String, String> headers,
			JSONObject body, RequestQueue queue,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		sendRequest("https://passport.example/command" ,headers, body,
				queue, listener,
				errorListener,null);
	}

	public void sendPassportLogin(Map<String, String> headers, JSONObject body,
			RequestQueue queue, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		sendRequest("https://passport.example/command/" ,headers, body,
				queue, listener,
				errorListener,null);

	}
	
	public void sendPassportVerify(Map<String, String> headers, JSONObject body,
			RequestQueue queue, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		sendRequest("https://passport.example/command/" ,headers, body,
				queue, listener,
				errorListener,null);

	}
	
	public void sendPassportQuery(Map<String, String> headers, JSONObject body,
			RequestQueue queue, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		sendRequest("https://passport.example/command/" ,headers, body,
				queue, listener,
				errorListener,null);
	}

	/**
	 * The explicit policy matches the one sendRequest builds for null, so this behaves like
	 * sendChargeCommand, which targets the same endpoint.
	 */
	public void sendChargeRequest(Map<String, String> headers,
			JSONObject body, RequestQueue queue,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(
				12000, 0,
				1.0f);
		sendRequest("https://charge.example/command/" ,headers, body,
				queue, listener,
				errorListener, defaultRetryPolicy);
	}

	/**
	 * Posts to the payment base path, not the command path used by sendPaymentCommand and
	 * sendPaymentOrderRequest.
	 */
	public void sendPaymentRequest(Map<String, String> headers,
			JSONObject body, RequestQueue queue,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(
				12000, 0,
				1.0f);
		sendRequest("https://payment.example/" ,headers, body,
				queue, listener,
				errorListener, defaultRetryPolicy);
	}

	/**
	 * Uses the command path without a trailing slash, whereas sendPaymentOrderRequest adds one.
	 */
	public void sendPaymentCommand(Map<String, String> headers,
			JSONObject body, RequestQueue queue,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		sendRequest("https://payment.example/command" ,headers, body,
				queue, listener,
				errorListener, null);

	}

	public void sendChargeCommand(Map<String, String> headers,
			JSONObject body, RequestQueue queue,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		sendRequest("https://charge.example/command/" ,headers, body,
				queue, listener,
				errorListener, null);
	}

	public void sendPaymentOrderRequest(Map<String, String> headers,
			JSONObject body, RequestQueue queue,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		sendRequest("https://payment.example/command/" ,headers, body,
				queue, listener,
				errorListener, null);
	}
	
	/**
	 * The loading dialog lives in PayFlowManager; notifyAlipayResult calls this before it checks
	 * for a callback.
	 */
	public void dismissDialog(){
		PayFlowManager.getInstance().dismissLoadingDialog();
	}
	
	public void showDialog(String msg, Activity act){
		PayFlowManager.getInstance().showLoadingDialog(msg, act);
	}
	/**
	 * Resets PayFlowManager first, then drops the singleton so the next getInstance() builds a
	 * fresh PayManager with null payKey, orderNo and payToken; this object keeps its own fields
	 * but is no longer the shared one.
	 */
	public void clearInstance(){
		Log.d("ExcuteFlat", "clearCache :");
		Log.d("sstt", "clearCache:");
		PayFlowManager.getInstance().clearInstance();
		if(instance != null){
			instance = null;
		}
	}
	/**
	 * Both starters launch from the given Activity with an Intent that carries no extras, so no
	 * flow data travels in it.
	 */
	public void startCoolPayActivity(Activity act){
		Intent intent = new Intent();
		intent.setClass(act, CoolPayActivity.class);
        act.startActivity(intent);
	}
	
	public void startCoolPayDialogActivity(Activity act){
		Intent intent = new Intent();
		intent.setClass(act, CoolPayActivityDialog.class);
		act.startActivity(intent);
	}
	/**
	 * Passes the status and the registered IPayResult to the handler stored by setWxPayCallback;
	 * with no handler set, the status is dropped.
	 */
	public void notifyWxPayResult(int resultStatus){
		Log.d("sstt", "onWXPayResult");
		CoolPayProxy2 wxCallback = getWxPayCallback();
		if (null != wxCallback) {
			wxCallback.onPayResult(resultStatus, getPayResultCallback());
		}
	}
	
	/**
	 * Same forwarding for the handler set through setPaymentProxy; getPaymentProxy() is read
	 * twice, each time from PayFlowManager.
	 */
	public void notifyPayResult(int resultStatus){
		if (null != getPaymentProxy()) {
			IPayResult iPayResult = getPayResultCallback();
			getPaymentProxy().onPayResult(resultStatus, iPayResult);
		}
	}
	/**
	 * Stores a result without delivering it: "success" in any letter case, e.g. "SUCCESS", gives
	 * status 0, "cancel" gives -2, and any other text keeps -1 with the fail message. result must
	 * be non-null because equalsIgnoreCase is called on it, and nothing is stored when no
	 * IPayResult is registered.
	 */
	public void notifyResultByStatus(String result, Context ctx){
		if(PayManager.getInstance().getPayResultCallback() != null){
			CoolPayResult payResult = new CoolPayResult();
			int resultCode = -1;
			String msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_fail"));
			if(result.equalsIgnoreCase("success")){
				resultCode = 0;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_success"));
			}else if(result.equalsIgnoreCase("cancel")){
				resultCode = -2;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_cancle"));
			}
			payResult.setResultStatus(resultCode);
			payResult.setResult(msg);
			setPayResult(payResult);
		}
		
	}
	/**
	 * Same mapping as notifyResultByStatus, with the arguments in the other order.
	 */
	public void notifyResultByStatusArgs(Context ctx, String result){
		if(PayManager.getInstance().getPayResultCallback() != null){
			CoolPayResult payResult = new CoolPayResult();
			int resultCode = -1;
			String msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_fail"));
			if(result.equalsIgnoreCase("success")){
				resultCode = 0;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_success"));
			}else if(result.equalsIgnoreCase("cancel")){
				resultCode = -2;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_cancle"));
			}
			payResult.setResultStatus(resultCode);
			payResult.setResult(msg);
			setPayResult(payResult);
		}
		
	}
	/**
	 * Hides the loading dialog even when no callback is registered, then maps the status string
	 * and stores the result without delivering it.
	 */
	public void notifyAlipayResult(AliPayResult aliPayResult, Context ctx){
		dismissDialog();
		if(PayManager.getInstance().getPayResultCallback() != null){
			CoolPayResult payResult = new CoolPayResult();
			// The status must be non-null because equals is called on it; "8000" maps to -3 with
			// the paying message, "6001" to -2, and an unlisted string such as "1234" stays at -1
			// with the fail message.
			String resultStatus =  aliPayResult.getResultStatus();
			int resultCode = -1;
			String msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_fail"));
			if (resultStatus.equals("9000")) {// 9000是成功
				resultCode = 0;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_success"));
			} else if (resultStatus.equals("8000")) {
				// 用这个code做等待
				resultCode = -3;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_paying"));
			} else if (resultStatus.equals("6001")) {
				resultCode = -2;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_cancle"));
			}
			Log.d("ss77", "resultStatus:"+resultStatus+" | "+msg);
			payResult.setResultStatus(resultCode);
			payResult.setResult(msg);
			setPayResult(payResult);
		}
	}
	/**
	 * Delivers the stored result when one exists, so a status 0 saved by
	 * notifyResultByStatus("success") reaches the callback as success; only when nothing was
	 * stored does it build a cancel result with status -2. Without a registered IPayResult nothing
	 * is delivered.
	 */
	public void notifyCancelled(Context ctx){
		CoolPayResult payResult = getPayResult();
		if(payResult == null){
			payResult = new CoolPayResult();
			payResult.setResult(ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_cancle")));
			payResult.setResultStatus(-2);
		}
		IPayResult payResultCallback = getPayResultCallback();
		if (payResultCallback != null) {
			payResultCallback.onResult(payResult);
		}
	}
	/**
	 * Throws NullPointerException when params or result is null or when appId or payKey is null or
	 * empty; accessInfo may be null.
	 */
	public void startPay(final Activity context, final PayInfo params, final CoolYunAccessInfo accessInfo, final IPayResult result, final int payStyle, final int state){
		if (null == params) {
			throw new NullPointerException("payInfo is null , please check it");
		}
		if (null == result) {
			throw new NullPointerException("payResult is null , please check it");
		}
		String appId = params.getAppId();
		if (null == appId || "".equals(appId)) {
			throw new NullPointerException("appId is null , please check it");
		}
		String payKey = params.getPayKey();
		if (null == payKey || "".equals(payKey)) {
			throw new NullPointerException("payKey is null , please check it");
		}
		// Below API 23 the steps run at once; from API 23 the same steps sit in
		// PayStartPermissionCallback.startTask, which is handed to
		// PermissionUtils.requestPermissions.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			// Clearing comes first so the values set below land on the fresh singleton; each
			// getInstance() after the clear returns the new PayManager, not this.
			PayManager.getInstance().clearInstance();
			if(accessInfo != null){
				AccessInfoHolder.getInstance().setAccessInfo(accessInfo);
			}
			PayFlowManager.getInstance().saveLaunchEvent(context, appId, accessInfo, payStyle);
    		PayManager.getInstance().setRetryCount(payStyle);
			PayManager.getInstance().setPayState(state);
			PayManager.getInstance().setPayResultCallback(result);
			PayManager.getInstance().setPayInfo(params);
			
			// This path builds a new Volley queue per call, while the permission path uses
			// DeviceUtils.getRequestQueue.
			RequestQueue queue = Volley.newRequestQueue(context);
			InitMessageProxy initMessageProxy = new InitMessageProxy(context, queue);
			initMessageProxy.start();
		}else{
			PermissionUtils.getInstance().requestPermissions(PermissionUtils.REQUEST_PAY, PermissionUtils.REQUEST_REJECT_Activity_DIALOG, context,
					new PayStartPermissionCallback(this, accessInfo, payStyle, state, result, params, context));
		}
	}
	/**
	 * Starts the hardware-info and app-info report tasks with waresId as the first id and an empty
	 * second id; from API 23 the same work goes to ProxyPermissionCallback through
	 * PermissionUtils.
	 */
	public void startSdkProxy(final Activity context, final String waresId) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			try {
				HardInfoReportTask launcher = new HardInfoReportTask(context);
				AppInfoReportProxy proxy = new AppInfoReportProxy(context);
				proxy.setIds(waresId, "");
				launcher.execute();
				proxy.execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else{
			PermissionUtils.getInstance().requestPermissions(PermissionUtils.REQUEST_PAY, PermissionUtils.REQUEST_REJECT_Activity_DIALOG, context,
					new ProxyPermissionCallback(this, context, waresId));
		}

	}
	/**
	 * Plain-HTTP log endpoint with the same 12 s, no-retry policy as the other senders.
	 */
	public void sendUserActiveLog(Map<String, String> headers,
			JSONObject body, RequestQueue queue,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(
				12000, 0,
				1.0f);
		sendRequest("http://log.example/useractive/log" ,headers, body,
				queue, listener,
				errorListener, defaultRetryPolicy);
	}
	

	/**
	 * Works out what to charge for a payment type and an optional coupon. It copies six fields
	 * from the base pay data into the cached pay-data object, then rewrites fee and coin, editing
	 * that object in place and returning it, so anyone holding it sees the change.
	 * getBasePayData() must be non-null because toString() is called on it.
	 */
	public ConfigPayData buildPayData(Context context, int type,
			CouponsInfo couponsInfo) {
		ConfigPayData basePayData =  getBasePayData();
		Log.d("ssw", "payInfo1:"+basePayData.toString());
		ConfigPayData payData = getPayData();
		payData.setCi(basePayData.getCi());
		payData.setCoolCoin(basePayData.getCoolCoin());
		payData.setCoolCoinEnough(basePayData.isCoolCoinEnough());
		payData.setCoolEnable(basePayData.isCoolEnable());
		payData.setFee(basePayData.getFee());
		payData.setRealPrice(basePayData.getRealPrice());
		// Read after the copy, so this is the base fee.
		long fee = payData.getFee();
		if(couponsInfo == null){
			// Without a coupon ci is cleared; type 7 converts to coins, and other types keep the
			// copied fee and coin values.
			payData.setCi(null);
			switch (type) {
			case 7:// 类型7按酷币支付，费用按10:1换算
				 // Coins are fee / 10 rounded up, e.g. fee 95 gives 9.5 and then 10 coins, and the
				 // cash fee becomes 0.
				 double coinFee = fee / 10.0f;
				long coinAmount = (long) Math.ceil(coinFee);
				payData.setFee(0);
				payData.setCoolCoin(coinAmount);
				Log.d("ssw", "fee | coinFee | coin:"+fee+" | "+coinFee+" | "+coinAmount);
				Log.d("ssw", "payInfo2:"+basePayData.toString());
				break;
			}
		}else{
			PrefsHelper sPHelper = PrefsHelper.getInstance(context);
			SharedPreferences sp = sPHelper.getPreferences();
			long userCouponId = couponsInfo.getUserCouponId();
			int isLastPayFailed = 0;
			// Preferences are keyed by the coupon id as a decimal string; ids of 0 or below skip
			// the lookup and count as not failed.
			if (0 < userCouponId) {
				isLastPayFailed = sp.getInt(userCouponId + "", 0);
			}
			if (1 == isLastPayFailed) {
				// 上次支付失败时，把IsLastPayFailed标记到优惠券信息中
				couponsInfo.setIsLastPayFailed(isLastPayFailed);
			}
			payData.setCi(couponsInfo);
			// 计算加了优惠券之后的支付价格
			int couponType = couponsInfo.getCouponType();// 优惠券类型
			long payAmount = 0;
			switch (couponType) {
			// Types 1 and 3 subtract costAmount and floor the result at 0, e.g. fee 500 minus 600
			// gives 0.
			case 1:
			case 3:
				payAmount = fee - couponsInfo.getCostAmount();
				if(0 > payAmount){
					payAmount = 0;
				}
				break;
			case 2:// 优惠比例
				// Scales by disCount percent and rounds up, e.g. fee 999 at 85 gives 849.15 and
				// then 850; any other coupon type leaves payAmount at 0.
				double castFee = fee * couponsInfo.getDisCount() / 100.0f;
				payAmount = (long) Math.ceil(castFee);
				break;
			}
			Log.d("ssw", "castAmount[12] | type:"+payAmount+" | "+couponType);
			switch (type) {
			case 7:
				// Type 7 charges ceil(payAmount / 10) coins, e.g. 850 gives 85, and zeroes the
				// fee; every other type charges payAmount in cash and zeroes the coins, unlike the
				// no-coupon branch, which keeps the copied coin value.
				long ccoin = (long) Math.ceil(payAmount / 10.0f);
				payData.setFee(0);
				payData.setCoolCoin(ccoin);
				break;
			default:
				payData.setFee(payAmount);
				payData.setCoolCoin(0);
			}
		}
		Log.d("ssw", "payData:"+payData.toString());
		return payData;
	}
}
