/*
 * Logs out through the activity's coolcloudApi when the logout view is clicked, or writes a debug
 * log if that API is absent.
 */
package com.zenlalio.paysdk;

import android.util.Log;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final TestActivity activity;

    LogoutClickListener(TestActivity testActivity) {
        activity = testActivity;
    }

    public void onClick(View view) {
        if (activity.coolcloudApi != null) {
            activity.coolcloudApi.logout(activity);
        } else {
            Log.d("ssqq", "coolcloudApi is null");
        }
    }
}
