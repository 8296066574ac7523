// Stand-in for the ipaynow WeChat pay plugin: pay starts WechatPayPluginActivity for request code 0, which answers unpaid.
package com.ipaynow.wechatpay.plugin.api;

import android.app.Activity;
import android.content.Intent;

public class WechatPayPlugin {
	private static final WechatPayPlugin instance = new WechatPayPlugin();
	static boolean paid;
	private Activity activity;

	public static WechatPayPlugin getInstance() {
		return instance;
	}

	/** 测试专用: true 时答复 respCode 00 */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public WechatPayPlugin init(Activity activity) {
		this.activity = activity;
		return this;
	}

	public WechatPayPlugin setCallResultActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	public void pay(String payInfo) {
		Intent intent = new Intent(activity, WechatPayPluginActivity.class);
		intent.putExtra("payInfo", payInfo);
		activity.startActivityForResult(intent, 0);
	}
}
