/*
 * Runs the deferred login for API 23 and above once startTask is called after the permission
 * request. It uses the bundle built by LoginClickListener and reaches the activity through that
 * listener.
 */
package com.zenlalio.paysdk;

import android.os.Bundle;
import android.os.Handler;

import com.zenlalio.paysdk.payinterface.PermissionRequireCallback;

class LoginPermissionCallback implements PermissionRequireCallback {
    final LoginClickListener clickListener;
    private final Bundle loginBundle;

    LoginPermissionCallback(LoginClickListener loginClickListener, Bundle bundle) {
        clickListener = loginClickListener;
        loginBundle = bundle;
    }

    @Override
    public void startTask() {
        clickListener.activity.coolcloudApi.login(clickListener.activity, loginBundle, new Handler(), clickListener.activity.loginListener);
    }
}
