/*
 * Logs the error message and hides activity.adView when the Volley request for activity info
 * fails. This is the same outcome the success listener uses when there is nothing to show.
 */
package com.zenlalio.paysdk.module.main;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// get activity error listener
final class ActivityInfoResponseErrorListener implements Response.ErrorListener {

    final CoolPayActivity activity;

    ActivityInfoResponseErrorListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
    	Log.d("ss12","activityInfo_error:" + volleyError.getMessage());
	        activity.adView.setVisibility(View.GONE);
	}
	
}
