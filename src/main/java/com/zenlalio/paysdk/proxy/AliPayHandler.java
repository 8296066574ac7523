/*
 * Receives message 1 posted by AliPayRunnable on the looper of the thread that built the proxy. It
 * closes the loading dialog, parses the raw result string and passes its status to the proxy's
 * callback.
 */
package com.zenlalio.paysdk.proxy;

import android.os.Handler;
import android.os.Message;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.module.alipay.AliPayResult;

class AliPayHandler extends Handler {
	final AliPayProxy proxy;

	AliPayHandler(final AliPayProxy proxy) {
		this.proxy = proxy;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// 调用支付宝支付，关闭loading 界面
			PayFlowManager.getInstance().dismissLoadingDialog();

			@SuppressWarnings("unused")
			String rawResult = (String) msg.obj;
			AliPayResult aliPayResult = new AliPayResult((String) msg.obj);
			if (null == aliPayResult) {
				return;
			}
			// 给SDK用户回调
			proxy.notifyResult(proxy.payInterface, aliPayResult.getResultStatus());
			// The parsed result goes to the flow manager with the proxy's activity only when
			// payType is 0; for any other value, handling ends after the callback.
			if (proxy.payType == 0) {
				PayFlowManager.getInstance().finishPayWithResult(aliPayResult, proxy.activity);
			}
			break;
		}
		default:
			break;
		}
	}
}
