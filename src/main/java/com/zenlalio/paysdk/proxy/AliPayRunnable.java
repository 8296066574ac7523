/*
 * Makes the blocking Alipay pay call off the main thread and posts its raw result string to the
 * proxy's handler as message 1, the only code AliPayHandler acts on.
 */
package com.zenlalio.paysdk.proxy;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

class AliPayRunnable implements Runnable {
	final AliPayProxy proxy;
	private final String payInfo;

	AliPayRunnable(AliPayProxy proxy, String payInfo) {
		this.proxy = proxy;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {

		PayTask payTask = new PayTask(this.proxy.activity);
		String result = payTask.pay(this.payInfo, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		this.proxy.handler.sendMessage(msg);

		Log.d("ss33", "result[zhifubao]:" + result);
	}
}
