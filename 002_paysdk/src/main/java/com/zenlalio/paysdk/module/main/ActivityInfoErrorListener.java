package com.zenlalio.paysdk.module.main;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a failed request the promotion text is hidden, the same outcome as a parse failure.
 */
class ActivityInfoErrorListener implements Response.ErrorListener {
    final CoolPayActivity activity;

    ActivityInfoErrorListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ss12", "activityInfo_error:" + error.getMessage());
        activity.activityInfoText.setVisibility(View.GONE);
    }
}
