/*
 * Turns the activity-list reply into either a filled list or an empty message on the fragment. The
 * raw reply is cast to a JSON object and parsed. A zero return code with a non-empty list shows
 * the list, and every other outcome goes through showEmptyMessage.
 */
package com.zenlalio.paysdk.module.operational;

import android.util.Log;
import android.view.View;

import com.zenlalio.paysdk.beens.ActivityInfo;
import com.zenlalio.paysdk.response.ActivityResponseParams;
import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OperationResponseListener implements Response.Listener {

    final OperationFragment fragment;

    private final View rootView;

    OperationResponseListener(OperationFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        Log.d("ss12", "coupons_response:" + response.toString());
        // A null activity means the fragment has been detached, so its views are left untouched.
        if(this.fragment.getActivity() == null) {
            return;
        }

        ActivityResponseParams responseParams = new ActivityResponseParams();

        try {
            responseParams.parseBody(response);
            final int retCode = responseParams.getRetCode();
            // Set only after parsing succeeds. On a JSONException the flag stays false and the
            // empty message is shown.
            fragment.dataLoaded = true;
            // Example: return code 5 shows the suffix (code 5); code 0 with an activity count of
            // 0, or with a null or empty list, shows no suffix.
            if(retCode == 0) {
                int activityNum = responseParams.getActivityNum();
                if(activityNum > 0) {
                    List<ActivityInfo> activityList = responseParams.getActivityList();
                    // Both the count field and the list are checked, so a positive count with an
                    // empty list still ends on the empty message.
                    if(activityList != null && activityList.size() > 0) {
                        this.fragment.progressLayout.setVisibility(View.GONE);
                        fragment.showList(rootView, activityList);
                    } else {
                        this.fragment.showEmptyMessage("");
                    }
                } else {
                    this.fragment.showEmptyMessage("");
                }
            } else {
                this.fragment.showEmptyMessage(new StringBuilder().append("(code ").append(retCode).append(")").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.showEmptyMessage("");
        }
    }
}
