/*
 * Turns a Volley activity-info response into banner text in activity.adView. The JSON body is
 * parsed into ActivityResponseParams, and each entry with content becomes a numbered label. Zero
 * activities, a null list or a JSON parse error hide the banner. When text is shown,
 * AdViewFocusRunnable requests focus on the banner a second later, reaching adView back through
 * this listener's activity field.
 */
package com.zenlalio.paysdk.module.main;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.zenlalio.paysdk.beens.ActivityInfo;
import com.zenlalio.paysdk.response.ActivityResponseParams;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// get activity response listener
final class ActivityInfoResponseListener implements Response.Listener {

    /**
     * Shared with AdViewFocusRunnable, which reaches adView through this field.
     */
    final CoolPayActivity activity;

    ActivityInfoResponseListener(CoolPayActivity activity) {
		this.activity = activity;
	}

	public void handleActivityInfo(JSONObject response) {
	    ActivityResponseParams activityInfoResponse = new ActivityResponseParams();

	    try {
	        activityInfoResponse.parseBody(response);
	        if ((activityInfoResponse.getActivityNum() <= 0)) {
                activity.adView.setVisibility(View.GONE);
            }
	        else {
	            StringBuilder sb = new StringBuilder();
	            List<ActivityInfo> activities = activityInfoResponse.getActivityList();
	            if(activities != null){

	                // Labels follow list position, not the count of entries shown. With entries
	                // [A, null, C] the text reads label1:A then label3:C, and each item is
	                // preceded by four tabs.
	                for (int i = 0;i < activities.size(); i++) {
	                    ActivityInfo activityInfo = activities.get(i);
	                    if(activityInfo!=null){
	                        int labelIndex = i+1;
	                        Log.d("ssp","finalI:"+i);
	                        String activityContent = activityInfo.getContent();
	                        if (null != activityContent) {
	                            sb.append("\t\t\t\t");
	                            sb.append(activity.getResources().getString(ResourceUtils.getStringId(activity,"coolpad_operational_label"))+labelIndex+":");
	                            sb.append(activityContent);
	                        }
	                    }
	                }

	                // update ui
	                String content = sb.toString();
	                // If every entry was null or had null content the string is empty, and adView
	                // keeps whatever visibility it already had.
	                if(content!=null && !"".equals(content)) {
	                    activity.adView.setText(content);
	                    activity.adView.setVisibility(View.VISIBLE);
	                    // new Handler() binds to the looper of the calling thread, and focus moves
	                    // to the banner 1000 ms after it becomes visible.
	                    new Handler().postDelayed(new AdViewFocusRunnable(this),1000);
	                }
	            }
	            else {
	                activity.adView.setVisibility(View.GONE);
	            }
	        }
	        Log.d("ss12","activityInfo:"+activityInfoResponse.toString());
	    } catch (JSONException e) {
	        // A parse failure hides the banner, the same as an empty result.
	        activity.adView.setVisibility(View.GONE);
	        e.printStackTrace();
	    }
	}



	@Override
	public void onResponse(Object response) {
		// The response must be a JSONObject; any other type throws ClassCastException here.
		handleActivityInfo((JSONObject)response);    
	}
}
