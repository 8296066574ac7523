package com.zenlalio.paysdk.module.charge;

import android.util.Log;

import com.zenlalio.paysdk.beens.ActivityInfo;
import com.zenlalio.paysdk.data.model.ActivityInfoResponse;
import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取活动信息，通过监听返回
 */
class ActivityInfoListener implements Response.Listener {

    final ChargeActivity activity;

    ActivityInfoListener(ChargeActivity activity) {
        this.activity = activity;
    }

    public void handleActivityInfo(JSONObject json) {
        ActivityInfoResponse activityInfo = new ActivityInfoResponse();
        try {
            activityInfo.parseJson(json);
            // The view is only touched when the count is positive and a list is present.
            if (activityInfo.getActivityCount() > 0) {
                // 公告内容
                StringBuilder sb = new StringBuilder();
                List<ActivityInfo> activityList = activityInfo.getActivityList();
                if (activityList != null) {
                    for (int i = 0; i < activityList.size(); i++) {
                        ActivityInfo aiInfo = activityList.get(i);
                        // Only entries of type 1 that have content are shown; each is prefixed
                        // with four tabs. Two entries give tabs, first, tabs, second.
                        if (aiInfo != null && 1 == aiInfo.getType()) {
                            Log.d("ssp", "finalI:" + i);
                            String content = aiInfo.getContent();
                            if (content != null) {
                                sb.append("\t\t\t\t");
                                sb.append(content);
                            }
                        }
                    }
                    String string = sb.toString();
                    // An empty result leaves the notice text as it was.
                    if (string != null && !"".equals(string)) {
                        activity.adView.setText(string);
                    }
                }
            }
            Log.d("ss12", "activityInfo:" + activityInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object json) {
        // The response must be a JSONObject.
        handleActivityInfo((JSONObject) json);
    }

}
