/*
 * Runs an Alipay payment on a background thread and maps the returned status onto the caller's
 * success, cancel or fail callback. startPayment spawns an AliPayRunnable, the runnable posts the
 * raw result to handler, and AliPayHandler then calls back into notifyResult.
 */
package com.zenlalio.paysdk.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;

/**
 * 支付宝支付
 */
public class AliPayProxy extends BasePayProxy
{
	
	/**
	 * This is built as a field initialiser, so it delivers results on the looper of whichever
	 * thread constructs this proxy.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new AliPayHandler(this);

	public AliPayProxy(Activity activity)
	{
		super(activity);
		PayFlowManager.getInstance().setAliPayProxy(this);
	}

	/**
	 * A null listener drops the result. "9000" reports success and "6001" reports cancel; any
	 * other status, including an unknown one, reports failure.
	 */
	void notifyResult(PayProgressCallback listener, String resultStatus)
	{
		if (null != listener)
		{
			if (resultStatus.equals("9000"))
			{
				// 支付成功，给客户端回调
				listener.onPaySuccess();
			}
			else if (resultStatus.equals("6001"))
			{
				// 该次交易被终止
				listener.onCancel();
			}
			else
			{
				// 支付失败， 给客户端回调
				listener.onPayFail();
			}
		}
	}


	@Override
	public void startPayment(String payInfo)
	{
		startAliPay(payInfo);
		
	}
	/**
	 * 启动支付宝支付
	 */
	private void startAliPay(String payInfo)
	{
		Log.d("ss33", "startPay[zhifubao]");
		Runnable aliPayRunnable = new AliPayRunnable(this, payInfo);

		Thread aliPayThread = new Thread(aliPayRunnable);
		aliPayThread.start();
	}

}
