package com.zenlalio.paysdk.config;

import android.app.Activity;

import com.zenlalio.paysdk.payinterface.PermissionRequireCallback;
import com.zenlalio.paysdk.proxy.HardInfoReportTask;
import com.zenlalio.paysdk.proxy.AppInfoReportProxy;

import org.json.JSONException;

class ProxyPermissionCallback
 implements PermissionRequireCallback {
	final PayManager outerManager;

	private final Activity activity;
  	private final String payParams;

	ProxyPermissionCallback(PayManager paramPayManager, Activity paramActivity, String paramString) {
		this.outerManager = paramPayManager;
	  	this.activity = paramActivity;
	  this.payParams = paramString;
	}

 	public void StartTast() {
	try {
          	HardInfoReportTask localProxyLauncher = new HardInfoReportTask(this.activity);
          	AppInfoReportProxy localProxyClient = new AppInfoReportProxy(this.activity);
          	localProxyClient.setIds(this.payParams, "");
          	localProxyLauncher.execute();
          	localProxyClient.execute();

	} catch (JSONException localJSONException) {
          	localJSONException.printStackTrace();
	}
	}
}
