// Stand-in for the ipaynow QQ pay plugin: pay starts QQpayPluginActivity for request code 0, which answers unpaid.
package com.ipaynow.qqpay.plugin.api;

import android.app.Activity;
import android.content.Intent;

public class QQpayPlugin {
	private static final QQpayPlugin instance = new QQpayPlugin();
	static boolean paid;
	private Activity activity;

	public static QQpayPlugin getInstance() {
		return instance;
	}

	/** 测试专用: true 时答复 respCode 00 */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public QQpayPlugin init(Activity activity) {
		this.activity = activity;
		return this;
	}

	public QQpayPlugin setPayLoading(Object loading) {
		return this;
	}

	public QQpayPlugin setCustomDialog(Object dialog) {
		return this;
	}

	public QQpayPlugin setShowConfirmDialog(boolean show) {
		return this;
	}

	public QQpayPlugin setCallResultActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	public void pay(String payInfo) {
		Intent intent = new Intent(activity, QQpayPluginActivity.class);
		intent.putExtra("payInfo", payInfo);
		activity.startActivityForResult(intent, 0);
	}
}
