package com.zenlalio.paysdk.module.main;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActivityInfoErrorListener implements Response.ErrorListener {
    final CoolPayActivityDialog dialog;

    ActivityInfoErrorListener(CoolPayActivityDialog this$0) {
        dialog = this$0;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ss12", "activityInfo_error:" + error.getMessage());
        // A failed request hides the ad text, the same as an empty or unparsable response.
        dialog.adText.setVisibility(View.GONE);
    }
}
