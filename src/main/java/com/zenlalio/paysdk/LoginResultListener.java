/*
 * Handles the login outcome. A result hands its authorization code to LoginTokenTask for token
 * exchange; an error or cancel hides the loading shown when login started.
 */
package com.zenlalio.paysdk;

import android.os.Bundle;
import android.util.Log;

import com.coolcloud.uac.android.api.ErrInfo;
import com.coolcloud.uac.android.api.OnResultListener;

class LoginResultListener implements OnResultListener {
    final TestActivity activity;

    LoginResultListener(TestActivity testActivity) {
        this.activity = testActivity;
    }

    public void onResult(Bundle bundle) {
        // getString yields null when the bundle has no "code" key, and that null is passed on
        // unchanged.
        final String string = bundle.getString("code");
        Log.d("kiki", new StringBuilder("code[Login]:").append(string).toString());
        new LoginTokenTask(activity).execute(new String[]{string});
    }

    public void onError(ErrInfo errInfo) {
        activity.dismissLoading();
    }

    public void onCancel() {
        activity.dismissLoading();
    }
}
