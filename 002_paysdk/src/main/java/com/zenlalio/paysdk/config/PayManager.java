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
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.module.alipay.AlipayResult;
import com.zenlalio.paysdk.response.ConfigResponseParams;
import com.zenlalio.paysdk.response.InitMessageResponseParams;
import com.zenlalio.paysdk.response.OrderResponseParams;
import com.zenlalio.paysdk.response.PricingResponseParams;
import com.zenlalio.paysdk.response.SessionResponseParams;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.module.main.CoolPayActivityDialog;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.payinterface.PermissionRequireCallback;
import com.zenlalio.paysdk.proxy.CardPayProxy;
import com.zenlalio.paysdk.proxy.CouponProxy;
import com.zenlalio.paysdk.proxy.InitMessageProxy;
import com.zenlalio.paysdk.proxy.PaymentProxy;
import com.zenlalio.paysdk.proxy.ProxyClient;
import com.zenlalio.paysdk.proxy.ProxyLauncher;
import com.zenlalio.paysdk.proxy.WxPayCallback;
import com.zenlalio.paysdk.request.JsonRequestSender;
import com.zenlalio.paysdk.utils.DeviceInfo;
import com.zenlalio.paysdk.utils.PermissionUtils;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.utils.SharedPrefsHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;
import com.zenlalio.paysdk.widget.CustomDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

	private String payKey;
	private String orderNo;
	private SessionResponseParams payType;
	private String payToken;

	private PricingResponseParams orderHandler;
	public PricingResponseParams getOrderHandler() {
		return orderHandler;
	}

	public void setOrderHandler(PricingResponseParams orderHandler) {
		this.orderHandler = orderHandler;
	}

	private ConfigPayData payData;
	private ConfigPayData basePayData;
	private CoolPayResult payResult;

	private int payState = 1;
	private boolean paymentStarted = false;
	private int retryCount = 0;
	// Callback hook for payment events
	private IPayResult payResultCallback;

	private OrderResponseParams paySetting;
	private DeviceInfo deviceInfo;

	/**
	 * Factory / proxy references
	 */
	private PaymentProxy paymentProxy;
	private CardPayProxy cardPayProxy;
	private CouponProxy couponProxy;
	
	private PayInfo payInfo;
	private InitMessageResponseParams payChannel;
	private ConfigResponseParams channelConfig;
	private WxPayCallback wxPayCallback;
	private CustomDialog loadingDialog;
	PermissionRequireCallback permissionCallback = new NoopPermissionCallback(this);

	public ConfigResponseParams getChannelConfig() {
		return channelConfig;
	}

	public void setChannelConfig(ConfigResponseParams channelConfig) {
		this.channelConfig = channelConfig;
	}

	public OrderResponseParams getPaySetting() {
		return paySetting;
	}

	public void setPaySetting(OrderResponseParams paySetting) {
		this.paySetting = paySetting;
	}

	public ConfigPayData getBasePayData() {
		return basePayData;
	}

	public void setBasePayData(ConfigPayData basePayData) {
		this.basePayData = basePayData;
	}
	
	
	public CoolPayResult getPayResult() {
		return payResult;
	}

	public void setPayResult(CoolPayResult payResult) {
		this.payResult = payResult;
	}

	public PaymentProxy getPaymentProxy() {
		return paymentProxy;
	}

	public void setPaymentProxy(PaymentProxy paymentProxy) {
		this.paymentProxy = paymentProxy;
	}

	public String getPayToken() {
		return payToken;
	}

	public void setPayToken(String payToken) {
		this.payToken = payToken;
	}

	public ConfigPayData getPayData() {
		if(payData == null){
			payData = new ConfigPayData();
		}
		return payData;
	}

	public int getPayState() {
		return payState;
	}

	public void setPayState(int payState) {
		this.payState = payState;
	}

	public WxPayCallback getWxPayCallback() {
		return wxPayCallback;
	}

	public void setWxPayCallback(WxPayCallback wxPayCallback) {
		this.wxPayCallback = wxPayCallback;
	}

	public void setCardPayProxy(CardPayProxy cardPayProxy) {
		this.cardPayProxy = cardPayProxy;
	}

	public void setCouponProxy(CouponProxy couponProxy) {
		this.couponProxy = couponProxy;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public IPayResult getPayResultCallback() {
		return payResultCallback;
	}

	public void setPayResultCallback(IPayResult payResultCallback) {
		this.payResultCallback = payResultCallback;
	}

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public InitMessageResponseParams getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(InitMessageResponseParams payChannel) {
		this.payChannel = payChannel;
	}

	public String getPayKey() {
		return payKey;
	}

	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}

	public SessionResponseParams getPayType() {
		return payType;
	}

	public void setPayType(SessionResponseParams payType) {
		this.payType = payType;
	}

	private static AtomicInteger requestCounter = new AtomicInteger();

	public static synchronized int nextRequestId() {
		if (requestCounter.get() > 10000 || requestCounter.get() <= 0) {
			requestCounter.set(1);
		}
		return requestCounter.getAndIncrement();
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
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
							Response.ErrorListener errorListener,RetryPolicy heRetryPolicy){
		JsonRequestSender jsonRequestSender = new JsonRequestSender();
		if(heRetryPolicy == null){
			DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(
					12000, 0,
					1.0f);
			heRetryPolicy = defaultRetryPolicy;
		}
		jsonRequestSender.sendJsonRequest(headers, url,
				body, queue, listener, errorListener,
				heRetryPolicy);
	}
	public void sendPassportRequest(Map<String, String> headers, JSONObject body,
			RequestQueue queue, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		sendRequest("https://passport.example/command/" ,headers, body,
				queue, listener,
				errorListener,null);
			}
	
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
	
	public void dismissDialog(){
		Log.d("ExcuteFlat", "dialog :"+loadingDialog);
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	public void showDialog(String msg, Activity act){
		Log.d("sstt", "dialog:"+loadingDialog);
		Log.d("sstt", "1:");
		if(loadingDialog == null){
			loadingDialog = new CustomDialog(act);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			Log.d("sstt", "2:");
		}
		loadingDialog.setMessage(msg);
		loadingDialog.show();
		Log.d("sstt", "3:");
	}
	public void clearInstance(){
		Log.d("ExcuteFlat", "clearCache :");
		Log.d("sstt", "clearCache:");
		if(instance != null){
			instance = null;
		}
	}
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
	public void notifyWxPayResult(int resultStatus){
		Log.d("sstt", "onWXPayResult");
		WxPayCallback wxCallback = getWxPayCallback();
		if (null != wxCallback) {
			wxCallback.onPayResult(resultStatus, getPayResultCallback());
		}
	}
	
	public void notifyPayResult(int resultStatus){
		if (null != getPaymentProxy()) {
			IPayResult iPayResult = getPayResultCallback();
			paymentProxy.onPayResult(resultStatus, iPayResult);
		}
	}
	public void notifyResultByStatus(String result, Context ctx){
		if(PayManager.getInstance().getPayResultCallback() != null){
			CoolPayResult cpr = new CoolPayResult();
			int resultCode = -1;
			String msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_fail"));
			if(result.equalsIgnoreCase("success")){
				resultCode = 0;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_success"));
			}else if(result.equalsIgnoreCase("cancel")){
				resultCode = -2;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_cancle"));
			}
			cpr.setResultStatus(resultCode);
			cpr.setResult(msg);
			setPayResult(cpr);
		}
		
	}
	public void notifyResultByStatusArgs(Context ctx, String result){
		if(PayManager.getInstance().getPayResultCallback() != null){
			CoolPayResult cpr = new CoolPayResult();
			int resultCode = -1;
			String msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_fail"));
			if(result.equalsIgnoreCase("success")){
				resultCode = 0;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_success"));
			}else if(result.equalsIgnoreCase("cancel")){
				resultCode = -2;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_cancle"));
			}
			cpr.setResultStatus(resultCode);
			cpr.setResult(msg);
			setPayResult(cpr);
		}
		
	}
	public void notifyAlipayResult(AlipayResult aliPayResult, Context ctx){
		dismissDialog();
		if(PayManager.getInstance().getPayResultCallback() != null){
			CoolPayResult cpr = new CoolPayResult();
			String resultStatus =  aliPayResult.getResultStatus();
			int resultCode = -1;
			String msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_fail"));
			if (resultStatus.equals("9000")) {// 9000是成功
				resultCode = 0;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_success"));
			} else if (resultStatus.equals("8000")) {
				// 用这个code做等待
				resultCode = -3;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_cancle"));
			} else if (resultStatus.equals("6001")) {
				resultCode = -2;
				msg = ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_cancle"));
			}
			Log.d("ss77", "resultStatus:"+resultStatus+" | "+msg);
			cpr.setResultStatus(resultCode);
			cpr.setResult(msg);
			setPayResult(cpr);
		}
	}
	public void notifyCancelled(Context ctx){
		CoolPayResult cpr = getPayResult();
		if(cpr == null){
			cpr = new CoolPayResult();
			cpr.setResult(ctx.getResources().getString(ResourceUtils.getStringId(ctx, "coolpad_pay_result_cancle")));
			cpr.setResultStatus(-2);
		}
		IPayResult cr = getPayResultCallback();
		if (cr != null) {
			cr.onResult(cpr);
		}
	}
	public void startPay(final Activity context, final PayInfo params, final CoolYunAccessInfo cyai, final IPayResult result, final int retryCount, final int state){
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
		int apiLevel = Build.VERSION.SDK_INT;
		if(apiLevel < 23){
			PayManager.getInstance().clearInstance();
			if(cyai != null){
				AccessInfoHolder.getInstance().setAccessInfo(cyai);
			}
    		PayManager.getInstance().setRetryCount(retryCount);
			PayManager.getInstance().setPayState(state);
			PayManager.getInstance().setPayResultCallback(result);
			PayManager.getInstance().setPayInfo(params);
			
			RequestQueue queue = Volley.newRequestQueue(context);
			InitMessageProxy iskProxy = new InitMessageProxy(context, queue);
			iskProxy.start();
		}else{
			PermissionUtils.getInstance().requestPermissions(1011, 205, context,
					new PayStartPermissionCallback(this, cyai, retryCount, state, result, params, context));
		}
	}
	public void startSdkProxy(final Activity context, final String args) {
		int apiLevel = Build.VERSION.SDK_INT;
		if(apiLevel < 23){
			try {
				ProxyLauncher launcher = new ProxyLauncher(context);
				ProxyClient proxy = new ProxyClient(context);
				proxy.init(args, "");
				launcher.launch();
				proxy.start();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else{
			PermissionUtils.getInstance().requestPermissions(1011, 205, context,
					new ProxyPermissionCallback(this, context, args));
		}

	}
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
	

	public ConfigPayData buildPayData(Context context, int type,
			CouponsInfo couponsInfo) {
		ConfigPayData payInfo1 =  getBasePayData();
		Log.d("ssw", "payInfo1:"+payInfo1.toString());
		ConfigPayData payData = getPayData();
		payData.setCi(payInfo1.getCi());
		payData.setCoolCoin(payInfo1.getCoolCoin());
		payData.setCoolCoinEnough(payInfo1.isCoolCoinEnough());
		payData.setCoolEnable(payInfo1.isCoolEnable());
		payData.setFee(payInfo1.getFee());
		payData.setRealPrice(payInfo1.getRealPrice());
		long fee = payData.getFee();
		if(couponsInfo == null){
			payData.setCi(null);
			switch (type) {
			case 7:// 类型7按酷币支付，费用按10:1换算
				 double coinFee = fee / 10.0f;
				long cioolCoinfee = (long) Math.ceil(coinFee);
				payData.setFee(0);
				payData.setCoolCoin(cioolCoinfee);
				Log.d("ssw", "fee | coinFee | coin:"+fee+" | "+coinFee+" | "+cioolCoinfee);
				Log.d("ssw", "payInfo2:"+payInfo1.toString());
				break;
			}
		}else{
			SharedPrefsHelper sPHelper = SharedPrefsHelper.getInstance(context);
			SharedPreferences sp = sPHelper.getPreferences();
			long userCouponId = couponsInfo.getUserCouponId();
			int isLastPayFailed = 0;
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
			long castAmount = 0;
			switch (couponType) {
			case 1:
			case 3:
				castAmount = fee - couponsInfo.getCostAmount();
				if(0 > castAmount){
					castAmount = 0;
				}
				break;
			case 2:// 优惠比例
				double castFee = fee * couponsInfo.getDisCount() / 100.0f;
				castAmount = (long) Math.ceil(castFee);
				break;
			}
			Log.d("ssw", "castAmount[12] | type:"+castAmount+" | "+couponType);
			switch (type) {
			case 7:
				long ccoin = (long) Math.ceil(castAmount / 10.0f);
				payData.setFee(0);
				payData.setCoolCoin(ccoin);
				break;
			default:
				payData.setFee(castAmount);
				payData.setCoolCoin(0);
			}
		}
		Log.d("ssw", "payData:"+payData.toString());
		return payData;
	}
}
