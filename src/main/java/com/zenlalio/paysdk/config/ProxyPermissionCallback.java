/*
 * Holds an Activity and a wares id so that the report tasks startSdkProxy runs at once below API
 * 23 can run later through a permission callback.
 */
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
  	/**
  	 * The waresId from the constructor, passed as the first id to AppInfoReportProxy.setIds.
  	 */
  	private final String payParams;

	ProxyPermissionCallback(PayManager payManager, Activity activity, String waresId) {
		this.outerManager = payManager;
	  	this.activity = activity;
	  this.payParams = waresId;
	}

 	public void startTask() {
	try {
          	HardInfoReportTask hardInfoTask = new HardInfoReportTask(this.activity);
          	AppInfoReportProxy appInfoProxy = new AppInfoReportProxy(this.activity);
          	appInfoProxy.setIds(this.payParams, "");
          	hardInfoTask.execute();
          	appInfoProxy.execute();

	} catch (JSONException e) {
          	e.printStackTrace();
	}
	}
}
