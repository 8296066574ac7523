package com.zenlalio.paysdk.config;

import android.app.Activity;

import com.zenlalio.paysdk.payinterface.PermissionRequireCallback;
import com.zenlalio.paysdk.proxy.ProxyLauncher;
import com.zenlalio.paysdk.proxy.ProxyClient;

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
          	ProxyLauncher localProxyLauncher = new ProxyLauncher(this.activity);
          	ProxyClient localProxyClient = new ProxyClient(this.activity);
          	localProxyClient.init(this.payParams, "");
          	localProxyLauncher.launch();
          	localProxyClient.start();

	} catch (JSONException localJSONException) {
          	localJSONException.printStackTrace();
	}
	}
}
