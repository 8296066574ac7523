/*
 * Serves as the SDK's entry point. The factory builds an instance whose constructor starts info
 * reporting through the shared PayFlowManager, but only when the activity is usable. startPay
 * forwards a payment request to that same manager unless it arrives too soon after the last
 * accepted call.
 */
package com.zenlalio.paysdk.coolpayapi;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.utils.ActivityChecker;

/**
 * ClassName：CoolpayApi <br>
 * describe：支付SDK入口 <br>
 */
public class CoolpayApi {
	public static final int PAY_STYLE_ACTIVITY = 0;
	public static final int PAY_STYLE_DIALOG = 1;
	private static long lastClickMillis;
	
	private CoolpayApi(Activity activity, String appKey) {
		if(ActivityChecker.isActivityAvailable(activity)) 
        {
			PayFlowManager.getInstance().startInfoReports(activity,appKey);        	
        }
    }

	public static CoolpayApi createCoolpayApi(Activity activity, String appKey) {
		return new CoolpayApi(activity, appKey);
	}

	public void startPay(Activity activity, PayInfo payInfo, CoolYunAccessInfo yunAccessInfo, IPayResult payResult, int payStyle, int payModel) {
		if (isDoubleClick()) {
			return;
		}
		PayFlowManager.getInstance().startPay(activity, payInfo, yunAccessInfo, payResult, payStyle, payModel);
	}

	// 300ms内的重复调用视为双击
	private boolean isDoubleClick() {
		long mills = System.currentTimeMillis();
		Log.d("swx", "currentMills = " + mills + "&"+"mills = "+lastClickMillis);
		// lastClickMillis is static, so the 300 ms window spans every instance, and only accepted
		// calls move it: after an accepted call at 1000, a call at 1200 is dropped and one at 1301
		// passes.
		if (300 < mills - lastClickMillis) {
			lastClickMillis = mills;
			return false;
		}
		return true;
	}

}
