/*
 * Starts a payment through the WeChat or QQ pay plugin chosen by the pay id, telling the plugin to
 * return its result to activity. handleResult turns the returned intent into callbacks, a stored
 * result, an analytics event and a toast. With callbackType 0 it stores a CoolPayResult and may
 * finish the activity or show a coupon dialog; any other value calls payInterface instead.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ipaynow.qqpay.plugin.api.QQpayPlugin;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.widget.InfoDialog;

public class WxPayProxy extends BasePayProxy {

	/**
	 * 104 selects the WeChat plugin and 105 the QQ plugin. The one-argument constructor leaves it
	 * at 0, so startPluginPay then does nothing.
	 */
	private int payId;
	InfoDialog couponDialog;

	public WxPayProxy(Activity activity, int payType) {
		super(activity);
		this.payId = payType;
	}

	public WxPayProxy(Activity activity) {
		super(activity);
	}

	@Override
	public void startPayment(String payInfo) {
		Log.d("payInfo:", "length " + payInfo.length());
		startPluginPay(payInfo);
	}

	private void startPluginPay(String payInfo) {
		Log.d("swx:", "开始wx支付");
		Log.d("swx:", "activity:" + activity);
		Log.d("swx:", "payInfo.length:" + payInfo.length());
		try {
			switch (payId) {
			case 104:
				WechatPayPlugin.getInstance().init(activity);
				WechatPayPlugin
						.getInstance()
						.setCallResultActivity(activity).pay(payInfo);
				break;
			case 105:
				QQpayPlugin.getInstance().init(activity);
				QQpayPlugin.getInstance().setPayLoading(null)
						.setCustomDialog(null).setShowConfirmDialog(false)
						.setCallResultActivity(activity).pay(payInfo);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.d("swx:", "e:" + e.getMessage());
			PayFlowManager.getInstance().dismissLoadingDialog();
			if (payInterface != null) {
				payInterface.onPayFail();
			}
		}
		Log.d("swx:", "結束wx支付");
	}

	/**
	 * 处理支付插件返回的结果：respCode 00 成功，02 取消，01、03 失败
	 */
	public void handleResult(Intent intent, int callbackType) {

		String respCode = intent.getExtras().getString("respCode");
		String errorCode = intent.getExtras().getString("errorCode");
		String respMsg = intent.getExtras().getString("respMsg");

		Log.d("kiki", "respCode=" + respCode + "&errorCode=" + errorCode
				+ "&respMsg=" + respMsg + "&data=" + intent);
		StringBuilder msgBuilder = new StringBuilder();
		int resultCode=-1;
		// respCode must be non-null, or equals throws. A code other than 00, 01, 02 or 03 leaves
		// the message empty and resultCode at -1, but the event is still recorded and the toast
		// still shown.
		if (respCode.equals("00")) {
			msgBuilder
					.append(activity
							.getResources()
							.getString(
									ResourceUtils.getStringId(activity,
											"coolpad_pay_result_success")));
			resultCode=0;
			// On success with callbackType 0, pay stage 1 shows the coupon dialog, and its
			// dismissal finishes the activity; any other stage finishes the activity at once.
			if (callbackType==0) {
				if(1==PayFlowManager.getInstance().getPayStage()){
					showCouponDialog();
					
				}else{
					activity.finish();
				}
			} else {
				if (payInterface != null) {
					payInterface.onPaySuccess();
				}
			}
		} else if (respCode.equals("02")) {
			resultCode=-2;
			msgBuilder
					.append(activity
							.getResources()
							.getString(
									ResourceUtils.getStringId(activity,
											"coolpad_pay_result_cancle")));
			if (callbackType==0) {
				// nothing to do...
			} else {
				if (payInterface != null) {
					payInterface.onCancel();
				}
			}
		} else if (respCode.equals("01")) {
			resultCode=-1;
			// For 01, the failure text is followed by respMsg and errorCode inside parentheses;
			// respMsg "msg" with errorCode "7" gives "...(msg7)".
			msgBuilder.append(
					activity.getResources().getString(
							ResourceUtils.getStringId(
									activity,"coolpad_pay_result_fail")))
					.append("(" + respMsg).append(errorCode + ")");
			if (callbackType==0) {
				// nothing to do...
			} else {
				if (payInterface != null) {
					payInterface.onPayFail();
				}
			}
		} else if (respCode.equals("03")) {
			resultCode=-1;
			msgBuilder
					.append(activity
							.getResources()
							.getString(
									ResourceUtils.getStringId(activity,
											"coolpad_pay_result_fail")))
					.append("\n" + errorCode);
			if (callbackType==0) {
				// nothing to do...
			} else {
				if (payInterface != null) {
					payInterface.onPayFail();
				}
			}
		}
		String message = msgBuilder.toString();
		if (callbackType==0) {
			CoolPayResult payResult = new CoolPayResult();
			payResult.setResultStatus(resultCode);
			payResult.setResult(message);
			PayFlowManager.getInstance().setPayResult(payResult);
		}
		// Recorded for every callback type, e.g. time=<millis>&result=-2&payid=105 for a cancelled
		// QQ payment.
		long time = System.currentTimeMillis(); // 做埋点
		String param = "time=" + time + "&result=" + resultCode + "&payid="
				+ payId;
		ReportStore.getInstance(activity).saveEvent(
				"00007", param);

		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

	}
	
	/**
	 * Builds the dialog on first use and reuses it afterwards.
	 */
	private void showCouponDialog(){
		if(null==couponDialog){
			initCouponDialog(activity);
		}
		couponDialog.show();
		
	}
	
	public void initCouponDialog (Activity activity){
		couponDialog = new InfoDialog(activity);
		
		couponDialog
				.setMessage(
						activity.getResources()
								.getString(
										ResourceUtils
												.getStringId(
														activity,
														"coolpad_coupons_given_info")));
		couponDialog
				.setTittle(
						activity.getResources().getString(
								ResourceUtils.getStringId(activity,
										"coolpad_prompt")));
		couponDialog
				.setOnPositiveClick(
						activity.getString(ResourceUtils.getStringId(
								activity, "coolpad_confirm")),
						new CouponConfirmListener(this, activity));
		couponDialog
				.setOnDismissListener(new CouponDismissListener(this,activity));
	}
}
