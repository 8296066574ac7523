/*
 * Starts a payment for a numeric pay type: type 7 needs a logged-in state and built pay data, type
 * 51 opens a separate payment screen, and every other type goes to a coin pay proxy.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.coolcloud.uac.android.api.Coolcloud;
import com.zenlalio.paysdk.beens.ConfigPayData;
import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.android.volley.RequestQueue;

/**
 * Routes a payment by payType. The queue and the shared GatewayProxy are created once and reused
 * across calls. The cashier routes through PaymentLauncher, the same routing under another name.
 */
public class PayDispatcher {
	private RequestQueue requestQueue;
	private CoolCoinPayProxy proxy;
		public void dispatch(CoolpayApi coolpayApi,Coolcloud coolcloud,Activity activity, int payType, Handler handler,PayProgressCallback callback,CouponsInfo couponsInfo) {

			// The queue and default proxy are made on the first call from that call's activity and
			// reused by later calls on this instance.
			if (requestQueue == null) {
				requestQueue = DeviceUtils.getRequestQueue(activity);
			}
			if(proxy == null){
				proxy = new CoolCoinPayProxy(activity, requestQueue);
			}
			// Built for every type, even 51, which does not use it.
			ConfigPayData payData = PayManager.getInstance().buildPayData(activity,payType,couponsInfo);
			Log.d("ssw", "payData2:"+payData);
			switch (payType) {
			case 7:
				// Any login state other than 1 shows a toast and starts nothing; a null payData
				// also starts nothing.
				if(1!=PayManager.getInstance().getPayType().getLoginState()){
					Toast.makeText(activity, activity.getResources().getString(
							ResourceUtils.getStringId(activity, "coolpad_login_outoftime")), Toast.LENGTH_SHORT)
							.show();
					} else if (payData != null) {
							// Type 7 builds a new proxy on each call instead of using the cached
							// field.
							CoolCoinPayProxy proxy = new CoolCoinPayProxy(activity,requestQueue);
							proxy.setPayParams(payType, (PayData) payData, callback, 0);
							proxy.start();
					}
				break;
			case 51:
				new SshellPaymentProxy().startPaymentActivity(activity);
				break;
			default:
					// Unlike type 7, this path starts the cached proxy without checking login
					// state or payData.
					proxy.setPayParams(payType, (PayData) payData, callback, 0);
					proxy.start();
				break;
			}
		}
	
}
