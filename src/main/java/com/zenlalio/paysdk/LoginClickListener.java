/*
 * Starts a login through the activity's coolcloudApi when the login view is clicked. It builds a
 * Bundle asking for an authorization code with the basic-user-info scope and the activity's screen
 * orientation. Below API 23 it logs in at once; otherwise LoginPermissionCallback runs the same
 * login once PermissionUtils has handled the permission request. If the API object is absent, it
 * only writes a debug log.
 */
package com.zenlalio.paysdk;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.zenlalio.paysdk.utils.PermissionUtils;

class LoginClickListener implements View.OnClickListener {
    final TestActivity activity;

    LoginClickListener(TestActivity testActivity) {
        activity = testActivity;
    }

    public void onClick(View view) {
        if (activity.coolcloudApi != null) {
            // Loading is shown before login in both branches; the login listener is expected to
            // hide it.
            activity.showLoading();
            Bundle bundle = new Bundle();
            bundle.putInt("screenOrientation", activity.screenOrientation);
            bundle.putString("scope", "get_basic_userinfo");
            bundle.putString("responseType", "code");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                activity.coolcloudApi.login(activity, bundle, new Handler(), activity.loginListener);
                return;
            } else {
                // Runtime permissions are required from API 23 on; login runs once they are granted
                PermissionUtils.getInstance().requestPermissions(PermissionUtils.REQUEST_PAY, PermissionUtils.REQUEST_REJECT_Activity_DIALOG, activity, new LoginPermissionCallback(this, bundle));
                return;
            }
        }
        Log.d("ssqq", "coolcloudApi is null");
    }
}
