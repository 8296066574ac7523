/*
 * Hands a payment to a separate plugin app by starting its PayActivity, once the app is installed
 * and its version passes AppUtils.isVersionValid. If either check fails, it shows an install or
 * update dialog and closes the loading dialog instead of paying. The outcome comes back later
 * through onPayResult, which maps the code to the caller's callback and, when payType is 0, stores
 * a CoolPayResult with the flow manager. The constructor registers this proxy as the flow
 * manager's Wx pay handler.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.utils.AppUtils;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.widget.InfoDialog;

public class CoolPayProxy2 extends BasePayProxy {
	
	public CoolPayProxy2(Activity activity) {
		super(activity);
		PayFlowManager.getInstance().setWxPayHandler(this);
	}

	@Override
	public void startPayment(String payInfo) {
		Log.d("ssw", "1");
		Log.d("payInfo:", "length " + payInfo.length());
		if (AppUtils.isAppInstalled(activity, "com.zenlalio.coolpay")) {
			Log.d("ssw", "2");
			boolean versionIsValid = AppUtils.isVersionValid(DeviceUtils
					.getVersionName(activity, "com.zenlalio.coolpay"));
			if (!versionIsValid) {
				Log.d("ssw", "4");

				showInstallDialog(
						activity,
						activity.getResources()
								.getString(
										ResourceUtils
												.getStringId(activity,
														"coolpad_prompt")),
						activity.getResources().getString(
								ResourceUtils.getStringId(activity,
										"coolpad_prompt_update_plugui")), 1);

				PayFlowManager.getInstance().dismissLoadingDialog();
			} else {
				Log.d("ssw", "5");
				try {
					launchPluginActivity(payInfo);
				} catch (ClassNotFoundException e) {
					PayFlowManager.getInstance().dismissLoadingDialog();
					e.printStackTrace();
				}
			}
		} else {
			Log.d("ssw", "3");
			showInstallDialog(
					activity,
					activity.getString(ResourceUtils.getStringId(activity,
							"coolpad_prompt")),
					activity.getString(ResourceUtils.getStringId(activity,
							"coolpad_plugui_not_install")), 0);
			PayFlowManager.getInstance().dismissLoadingDialog();

		}
	}

	// 如果没有安装插件，提示用户安装，type : 0 安装， 1 更新
	private void showInstallDialog(Context context, String title, String msg,
			int type) {
		InfoDialog dialog = new InfoDialog(context);
		dialog.setTittle(title);
		dialog.setMessage(msg);
		String positiveStr = activity.getResources().getString(
				ResourceUtils.getStringId(activity, "coolpad_install"));
		// Type 1 switches the positive button to the update label; any other value keeps the
		// install label.
		if (1 == type) {
			positiveStr = activity.getResources().getString(
					ResourceUtils.getStringId(activity, "coolpad_update"));
		}
		dialog.setOnPositiveClick(positiveStr,
				new WxInstallClickListener(this, dialog));

		dialog.setOnNagtiveClick(
				activity.getString(ResourceUtils.getStringId(activity,
						"coolpad_cancle")), new CancelClickListener(
						this, dialog));

		dialog.show();
	}

	/**
	 * 直接启动酷派支付插件
	 */
	private void launchPluginActivity(String payInfo)
			throws ClassNotFoundException {
		Log.d("ssw", "6");
		// The explicit component names the plugin app's PayActivity, and the pay data travels in
		// the payinfo extra.
		ComponentName componentName = new ComponentName("com.zenlalio.coolpay",
				"com.zenlalio.coolpay.PayActivity");
		Intent intent = new Intent();
		intent.setAction("com.zenlalio.coolpay.paytype.wx");
		intent.putExtra("payinfo", payInfo);
		intent.setPackage(activity.getPackageName());
		intent.setComponent(componentName);
		activity.startActivity(intent);
	}

	/**
	 * 处理酷派支付插件返回的支付结果，通过app的支付接口回调给客户端
	 */
	public void onPayResult(int resultCode, IPayResult result) {
		String resultMsg = "";
		// Code 0 means success and -2 means cancel; any other value, e.g. -1, is failure. The
		// matching localised message is kept for the stored result.
		if (resultCode == 0) {
			resultMsg = activity.getResources().getString(
					ResourceUtils.getStringId(activity,
							"coolpad_pay_result_success"));

			if (payInterface != null) {
				payInterface.onPaySuccess();
			}

		} else if (-2 == resultCode) {
			resultMsg = activity.getResources().getString(
					ResourceUtils.getStringId(activity,
							"coolpad_pay_result_cancle"));

			if (payInterface != null) {
				payInterface.onCancel();
			}
		} else {

			resultMsg = activity.getResources().getString(
					ResourceUtils.getStringId(activity,
							"coolpad_pay_result_fail"));
			if (payInterface != null) {
				payInterface.onPayFail();
			}
		}
		// A CoolPayResult is saved only when payType is 0 and the passed result is non-null. Its
		// fields come from resultCode and the message chosen above, not from the passed object.
		if (payType == 0) {
			if (result != null) {
				CoolPayResult cpResult = new CoolPayResult();
				cpResult.setResultStatus(resultCode);
				cpResult.setResult(resultMsg);
				PayFlowManager.getInstance().setPayResult(cpResult);
			}
		}
	}

}
