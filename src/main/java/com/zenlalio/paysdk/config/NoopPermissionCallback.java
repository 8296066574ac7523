/*
 * Permission callback whose startTask does nothing; PayManager uses it as the initial value of its
 * permissionCallback field.
 */
package com.zenlalio.paysdk.config;

import com.zenlalio.paysdk.payinterface.PermissionRequireCallback;

class NoopPermissionCallback
 implements PermissionRequireCallback {
	final PayManager owner;

	NoopPermissionCallback(PayManager payManager) {
	  this.owner = payManager;
	}

	public void startTask() {
	}
}
