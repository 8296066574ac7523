/*
 * Places a payment order for the chosen pay channel and, once the server replies, hands the order
 * to that channel's payment flow. setPayParams must be called before execute, because
 * buildOrderParams reads payData and uses payId to choose the command code. A successful reply
 * stores the pay transaction id in PayFlowManager, where the next buildOrderParams picks it up as
 * the order token, and then dispatches by payId. Return codes 219 and 220 trigger a fresh pricing
 * request whose CoolCoinPayCallback re-executes this proxy, and the loading dialog opened while
 * building is closed by onError, by an unreadable failure reply and by the paths where the coin
 * balance is too low.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.OrderResponseParams;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.module.payment.PaymentActivity;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.CoolCoinOrderParams;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.HashUtils;
import com.zenlalio.paysdk.utils.PrefsHelper;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.widget.InfoDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoolCoinPayProxy extends BaseRequestProxy<BaseRequestParams> {
	
	private PayData payData;
	private PayProgressCallback payCallback;
	private PricingCallback callback = new CoolCoinPayCallback(this);
	private int callbackType;
	/**
	 * Holds the latest order token: the pay id read from PayFlowManager while building, then the
	 * pay transaction id from a successful reply.
	 */
	private String orderToken;
	/**
	 * Selects both the command code in buildOrderParams and the channel in onSuccess; values other
	 * than 1, 7, 9, 41, 103, 104 and 105 give command 0 and no dispatch.
	 */
	private int payId;
	private boolean couponEnabled = true;
	boolean cancelClicked = false;
	
	/**
	 * 优惠券是否可以使用标志符/Coupon flag for whether usable
	 */
	public boolean isCouponEnabled() {
		return couponEnabled;
	}

	public CoolCoinPayProxy(Activity activity, com.android.volley.RequestQueue requestQueue) {
		super(activity, requestQueue);
	}

	/**
	 * Must run before execute, since buildOrderParams dereferences payData and reads payId.
	 */
	public void setPayParams(int payId, PayData payData, PayProgressCallback payCallback, int callbackType) {
		this.payId = payId;
		this.payData = payData;
		this.payCallback = payCallback;
		this.callbackType = callbackType;
	}

	@Override
	protected void sendRequest(Map<String, String> paramsMap, JSONObject request, com.android.volley.RequestQueue requestQueue,
			com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) {
		PayFlowManager.getInstance().postPaymentRequest(paramsMap, request, requestQueue, listener, errorListener);
	}

	/**
	 * Returns null before any loading dialog is shown when pay info or the pricing response is
	 * missing; otherwise the dialog is shown before the parameters are built.
	 */
	protected CoolCoinOrderParams buildOrderParams(Activity activity) {

		PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
		if (payInfo == null) {

			return null;
		}

		PricingResponseParams pricingParams = PayFlowManager.getInstance().getPricingResponse();
		if (pricingParams == null) {
			
			return null;
		}
		String tips = activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_request_order"));
		PayFlowManager.getInstance().showLoadingDialog(tips, activity);

		// 3、生成请求参数;
		CoolCoinOrderParams params = new CoolCoinOrderParams();
		int seq = PayFlowManager.nextRequestSeq();
		int cmd = 0;
		// request command for each pay id
		switch(payId)
		{
			case 1:
				cmd = 888;
				break;
			case 7:
				cmd = 900;
				break;
			case 9:
				cmd = 880;
				break;
			case 41:
				cmd = 887;
				break;
			case 103:
				cmd = 889;
				break;
			// 104 and 105 share command 881 and, in onSuccess, the same WxPayProxy, which is given
			// payId.
			case 104:
				cmd = 881;
				break;
			case 105:
				cmd = 881;
				break;

			// An unknown payId leaves cmd at 0 and the order is still built and signed.
			default:break;
		}
		params.init(cmd, seq, 0, 0, "absc", "AndriodPlug_V1.3.05");
		params.setDeviceId(DeviceUtils.getDeviceId());
		
		String waresName = payInfo.getName();
		// Names longer than 128 characters are cut to their first 128, so a 200-character name
		// keeps characters 0 to 127; an empty name falls back to the pricing response's charge
		// point name.
		if (!StringUtils.isEmpty(waresName)) {
			if (128 < waresName.length()) {
				waresName = waresName.substring(0, 128);
			}
		} else {
			PricingResponseParams chargeInfo = PayFlowManager.getInstance().getPricingResponse();
			if (chargeInfo != null) {

				waresName = chargeInfo.getChargePointName();

			}
		}
		params.setWaresName(waresName);

		Log.d("ssw", "paydata3:" + payData.toString());

		params.setFee(payData.getFeeAmount());
		params.setCoinAmount(payData.getCoinAmount());
		params.setAmount((float)payData.getAmount());
		// Coupon fields are sent only when payData carries a coupon, and the last-pay-failed flag
		// only when it equals 1; any other value leaves the parameter's default.
		CouponsInfo couponsInfo = payData.getCouponsInfo();
		if (couponsInfo != null) {
			params.setCouponId(couponsInfo.getCouponId());
			params.setUserCouponId(couponsInfo.getUserCouponId());
			int isLastPayFailed = couponsInfo.getIsLastPayFailed();
			if (1 == isLastPayFailed) {
				params.setLastPayFailed(isLastPayFailed);
			}

			Log.d("kiki", "RecordLastPayResult:"+couponsInfo.toString());
		}
		
		params.setAppuserId(pricingParams.getAppuserId());
		params.setCpid(pricingParams.getCpid() + "");
		// Uses the first fee entry only, so the pricing response must hold at least one fee info
		// entry.
		params.setFeeInfoId(pricingParams.getFeeInfoList().get(0).getFeeId() + "");
		// The pricing order token is set first and replaced below when PayFlowManager already
		// holds a pay id.
		params.setOrderToken(pricingParams.getOrderToken());
		params.setNotifyUrl(pricingParams.getNotifyUrl());
		
		params.setPayId(payId);
		params.setCpServiceNo(pricingParams.getCpServiceNo());
		
		params.setTokenId(pricingParams.getTokenId());
		params.setAppKey(pricingParams.getAppKey());
		params.setTransId(pricingParams.getTransId());
		// PayFlowManager's pay id is set by onSuccess from a reply's pay transaction id; when
		// non-empty it overrides the pricing order token.
		orderToken = PayFlowManager.getInstance().getPayId();
		if (!StringUtils.isEmpty(orderToken)) {
			params.setOrderToken(orderToken);
		}
		
		String encValue = null;
		// Signing must stay after the last setter because Body-Sign hashes session token +
		// parameter JSON + session token; a hashing failure is only logged and leaves paramsMap
		// unchanged.
		try {
			encValue = HashUtils.encode(PayFlowManager.getInstance().getSessionToken()
					+ params.toJson()
					+ PayFlowManager.getInstance().getSessionToken());
			Log.d("ss11", "encValue[GetOrderProxy]:" + encValue);
			paramsMap = new HashMap<String, String>();
			paramsMap.put("Body-Sign", encValue);
			Log.d("ss77","orderRequestParams[getorder]:"+params.toJson().toString());
		} catch (Exception e) {
			Log.d("ss11", "e:" + e.getMessage());
			e.printStackTrace();
		}
		Log.d("ss11", "orderRequestParams[GetOrderProxy]:" + params.toString());
		return params;
	}
	
	@Override
	protected BaseRequestParams buildRequest(Activity activity) {
		return buildOrderParams(activity);
	}
	
	/**
	 * Closes the loading dialog before showing a prompt whose cancel, recharge and dismiss actions
	 * go to listener objects that receive this proxy, then records event 00023 with from=2.
	 */
	private void showNotEnoughCoinDialog()
	{
		PayFlowManager.getInstance().dismissLoadingDialog();
		
		InfoDialog dialog = new InfoDialog(activity);
		String title = activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_prompt"));
		String message = activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_coolcoin_not_enough"));
		dialog.setMessage(message);
		dialog.setTittle(title);
		
		String cancelStr = activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_cancle"));
		dialog.setOnNagtiveClick(cancelStr, new DialogCancelListener(this, dialog));	
		String confirmStr = activity.getString(ResourceUtils.getStringId(activity, "coolpad_rechargement"));
		dialog.setOnPositiveClick(confirmStr, new DialogRechargeListener(this, dialog));
		dialog.setOnDismissListener(new DialogDismissListener(this));

		dialog.show();
		
		long onSaleTime = System.currentTimeMillis();
		int from = 2;//coolcoin not enought
		String eventInfo = "time=" + onSaleTime + "&from=" + from;
		ReportStore.getInstance(activity).saveEvent("00023", eventInfo);
	}

	/**
	 * True only with a cached account whose coin rest is positive and at least the coin amount:
	 * rest 50 and need 50 gives true, rest 50 and need 60 false, and rest 0 is false even when
	 * need is 0.
	 */
	private boolean hasEnoughCoolCoin(PayData payData)
	{
		boolean enough = false;
		AccountInfo info = PayFlowManager.getInstance().getAccountInfo();
		if(info != null)
		{
			long coolRest = info.getCoolCoinRest();
			long needConsume = payData.getCoinAmount();
			if((0 < coolRest) && (coolRest >= needConsume))
			{
				enough = true;
			}
		}

		return enough;
	}
	
	/**
	 * Type 0 checks the balance first, type 1 opens the payment screen without a balance check,
	 * and any other type does nothing. Both opening paths start PaymentActivity with request code
	 * 1001 and a payInfo bundle whose keys, including the spelling virtruePayType, must match what
	 * that activity reads.
	 */
	private void startCoolCoinPayment(int virtualPayType, String transId, PayData payData)
	{
		switch(virtualPayType){
		case 0:
			if(hasEnoughCoolCoin(payData))
			{
				Intent intent = new Intent();
				intent.setAction("ACTION_PAYMENT_COOLCOIN");
				intent.setClass(activity, PaymentActivity.class);
				
				AccountInfo accountInfo = PayFlowManager.getInstance().getAccountInfo();
				Bundle bundle = new Bundle();
				bundle.putInt("virtruePayType", 0);
				bundle.putString("nickName", accountInfo.getNickName());
				bundle.putString("transId", transId);
				bundle.putLong("coolCoinRest", accountInfo.getCoolCoinRest());

				PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
				if (payInfo == null) {
					// Returning here skips the launch; the wares name below follows the same
					// 128-character rule as buildOrderParams.
					return;
				}
				String waresName = payInfo.getName();
				if (!StringUtils.isEmpty(waresName)) {
					if (128 < waresName.length()) {
						waresName = waresName.substring(0, 128);
					}
				} else {
					PricingResponseParams data = PayFlowManager.getInstance().getPricingResponse();
					if (data != null) {	
						waresName = data.getChargePointName();
					}
				}
				
				bundle.putString("waresName", waresName);
				long coolCoin = payData.getCoinAmount();
				long fees = payData.getFeeAmount();
				
				
				bundle.putLong("payment_fee", fees);
			    bundle.putLong("payment_coin", coolCoin);
				intent.putExtra("payInfo", bundle);
				
				Log.d("ss77", "coolCoin | coolCoinRest | fees :" + coolCoin+ " | " 
							+ 1 + " | " + fees);
				activity.startActivityForResult(intent, 1001);
			}
			else
			{
				// With too few coins, a rechargeable payData gets the recharge prompt and any
				// other gets a short toast from a string resource.
				PayFlowManager.getInstance().dismissLoadingDialog();
				if(payData.isRechargeable())
				{
					showNotEnoughCoinDialog();
				}
				else
				{
					String functionDevelop = activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_function_is_developing"));
					Toast.makeText(activity, functionDevelop, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 1:

			Intent intent = new Intent();
			intent.setAction("ACTION_PAYMENT_COOLCOIN");
			intent.setClass(activity, PaymentActivity.class);
			
			AccountInfo accountInfo = PayFlowManager.getInstance().getAccountInfo();
			// Without account info, as without pay info, the payment screen is not started.
			if (accountInfo == null) {
				PayFlowManager.getInstance().dismissLoadingDialog();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("virtruePayType", 1);
			bundle.putString("nickName", accountInfo.getNickName());
			bundle.putString("transId", transId);
			bundle.putLong("coolCoinRest", accountInfo.getCoolCoinRest());

			PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
			if (payInfo == null) {
				return;
			}
			String waresName = payInfo.getName();
			if (!StringUtils.isEmpty(waresName)) {
				if (128 < waresName.length()) {
					waresName = waresName.substring(0, 128);
				}
			} else {
				PricingResponseParams data = PayFlowManager.getInstance().getPricingResponse();
				if (data != null) {	
					
					waresName = data.getChargePointName();
					
				}
			}
			bundle.putString("waresName", waresName);
			long coolCoin = payData.getCoinAmount();
			long fees = payData.getFeeAmount();
			
			bundle.putLong("payment_fee", fees);
		    bundle.putLong("payment_coin", coolCoin);
			intent.putExtra("payInfo", bundle);
			
			Log.d("ss77", "coolCoin | coolCoinRest | fees :" + coolCoin+ " | " 
						+ 1 + " | " + fees);
			activity.startActivityForResult(intent, 1001);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onSuccess(org.json.JSONObject response) {
		// The parsed pay transaction id becomes both this proxy's orderToken and PayFlowManager's
		// pay id, which the next buildOrderParams sends as the order token.
		OrderResponseParams params = new OrderResponseParams();
		params.parseJson(response);
		
		orderToken = params.getPayTransId();
		PayFlowManager.getInstance().setPayId(orderToken);
		int activityInvolvedFlag = params.getActivityInvolvedFlag();
		// The reply's activity-involved flag is stored as PayFlowManager's pay stage before any
		// channel starts.
		PayFlowManager.getInstance().setPayStage(activityInvolvedFlag);

		// Marks the coupon with result 1 before dispatch, so the mark is saved whatever the
		// channel flow does afterwards.
		saveCouponPayId(activity, payData.getCouponsInfo(), 1);
		
		// Each channel proxy gets payCallback and callbackType only when a callback was set, then
		// pay2 with the parsed reply; pay id 7 instead opens the coin payment screen using the
		// reply's virtual pay type.
		switch (payId) {
		case 1:
			AliPayProxy aliPay = new AliPayProxy(activity);
			if(null != payCallback)
			{
				aliPay.setPayInterface(payCallback, callbackType);
			}
			aliPay.pay2(params);
			break;
		case 7:

			Log.d("ss77", "response[CoolCoinPay]:" + response.length() + " keys");
			int virtualPayType = params.getVirtualPayType();
			
			Log.d("ss77", "virtruePayType[CoolCoinPay]:"+virtualPayType);
			startCoolCoinPayment(virtualPayType, params.getPayTransId(), payData);
			
			break;
		case 9:
			CoolPayProxy coolPay = new CoolPayProxy(activity);
			if(null != payCallback)
			{
				coolPay.setPayInterface(payCallback, callbackType);
			}
			coolPay.pay2(params);
			break;
		case 41:
			UnionPayProxy unionPay = new UnionPayProxy(activity);
			if(null != payCallback)
			{
				unionPay.setPayInterface(payCallback, callbackType);
			}
			unionPay.pay2(params);
			break;
		case 103:
			CoolPayProxy2 coolPay2 = new CoolPayProxy2(activity);
			if(null != payCallback)
			{
				coolPay2.setPayInterface(payCallback, callbackType);
			}
			coolPay2.pay2(params);
			
			Log.d("ssw", "startPay");
			break;
		case 104:
		case 105:
			WxPayProxy wxPay = new WxPayProxy(activity, payId);
			if(null != payCallback)
			{
				wxPay.setPayInterface(payCallback, callbackType);
			}
			wxPay.pay2(params);
			break;

		default:break;
		}
		
		// Event 00006 records the pay id, the user coupon id (or 0 without a coupon) and result 0,
		// and is saved for every successful reply, including unknown pay ids that dispatch
		// nothing.
		CouponsInfo couponsInfo = payData.getCouponsInfo();
		long couponId = 0;
		if (couponsInfo != null) {
			couponId = couponsInfo.getUserCouponId();
		}
		long onSaleTime = System.currentTimeMillis();
		String eventInfo = "time=" + onSaleTime + "&payid=" + payId + "&couponId=" + couponId + "&result=" + "0";
		ReportStore.getInstance(activity).saveEvent("00006", eventInfo);
	}
		
	@Override
	protected void handleFailure(JSONObject response) {
		try {
			// A JSONException while reading the code only closes the loading dialog.
			int retCode = getRetCode(response);
			// on these codes the pricing request is sent again before retrying
			if ((219 == retCode) || (220 == retCode)) {
				// The loading dialog stays open here; CoolCoinPayCallback re-executes this proxy
				// once pricing succeeds, rebuilding the order from the new pricing response.
				PricingProxy pricing = new PricingProxy(activity, requestQueue);
				pricing.setListener(callback);
				pricing.execute();
			} else {
				super.handleFailure(response);
			}
		} catch (JSONException e) {
			PayFlowManager.getInstance().dismissLoadingDialog();

			e.printStackTrace();
		}

	}

	@Override
	protected void onError(com.android.volley.VolleyError error) {
		Log.d("ss77",
				"error[CoolCoinPay]:"
						+ error.getMessage());
		PayFlowManager.getInstance().dismissLoadingDialog();
	}

	// stores the pay result under the user coupon id
	private void saveCouponPayId(Context context, CouponsInfo couponsInfo, int payResult) {
		// Nothing is written without a coupon or when the user coupon id is 0 or less; for
		// example, id 42 with result 1 stores key "42" with value 1, written synchronously by
		// commit.
		if (null == couponsInfo) {
			return;
		}
		
		SharedPreferences prefs = PrefsHelper.getInstance(context).getPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		long couponId = couponsInfo.getUserCouponId();
		if (0 < couponId) {
			editor.putInt(couponId + "", payResult);
			editor.commit();
		}
	}
		
}
