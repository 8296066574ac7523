package com.zenlalio.paysdk.config;

import com.zenlalio.paysdk.payinterface.PermissionRequireCallback;

class NoopPermissionCallback
 implements PermissionRequireCallback {
	final PayManager owner;

	NoopPermissionCallback(PayManager paramPayManager) {
	  this.owner = paramPayManager;
	}

	public void StartTast() {
	}
}
