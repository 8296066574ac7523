/*
 * Volley error callback for the activity-info request. It logs the error message and hides the
 * promotional view of whichever host built it: the dialog's adText or the activity's adView.
 */
package com.zenlalio.paysdk.module.main;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActivityInfoErrorListener implements Response.ErrorListener {
    final CoolPayActivityDialog dialog;
    final CoolPayActivity activity;

    ActivityInfoErrorListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
        this.activity = null;
    }

    ActivityInfoErrorListener(CoolPayActivity activity) {
        this.dialog = null;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ss12", "activityInfo_error:" + error.getMessage());
        // Each constructor sets one host and nulls the other, so a null dialog means the activity
        // constructor was used.
        if (dialog != null) {
            dialog.adText.setVisibility(View.GONE);
        } else {
            activity.adView.setVisibility(View.GONE);
        }
    }
}
