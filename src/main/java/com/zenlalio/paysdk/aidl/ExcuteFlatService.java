/*
 * Bound service whose binder hands remote pay events to two methods, which rebroadcast them as
 * Intents limited to this app's package through setPackage. The start event carries no extras. The
 * result event carries status, result text and plat under the keys "resultstatu", "result" and
 * "plat", which receivers must read by exactly those names.
 */
package com.zenlalio.paysdk.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zenlalio.paysdk.config.PayManager;

public class ExcuteFlatService extends Service {
	/**
	 * The binder is built with this service, so every call arriving through onBind's binder
	 * reaches this instance.
	 */
	private ExcuteFlat binder = new ExcuteFlat(this);
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	public void onPayPlatStart(){
		Log.d("ExcuteFlat", "manager:"+PayManager.getInstance());
		Intent info = new Intent("com.zenlalio.paysdk.receiver.ResultReceiver.onFlatStart");
		info.setPackage(this.getPackageName());
		Log.d("sstt", "getPackageName()[test]:"+this.getPackageName());
		sendBroadcast(info);
	}
	public void onPayPlatResult(int resultStatus, String result, int plat){
		Intent info = new Intent("com.zenlalio.paysdk.receiver.ResultReceiver.onPayResult");
		info.putExtra("resultstatu", resultStatus);
		info.putExtra("result", result);
		info.putExtra("plat", plat);
		info.setPackage(this.getPackageName());
		Log.d("sstt", "getPackageName()[test]:"+this.getPackageName());
		Log.d("sstt", "onWXPayResult:"+resultStatus+" | "+result);
		sendBroadcast(info);
	}
}
