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

/**
 * Builds the promotion text from the activity-info response. The text view is hidden when the
 * count is zero or less, the list is null, or parsing fails. It keeps its prior state when no
 * entry has content.
 */
class ActivityInfoResponseListener implements Response.Listener {
    final CoolPayActivity activity;

    ActivityInfoResponseListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleActivityInfo((JSONObject) response);
    }

    public void handleActivityInfo(JSONObject jsonObject){
        ActivityResponseParams activityInfo = new ActivityResponseParams();
        try {
            activityInfo.parseBody(jsonObject);
            if (activityInfo.getActivityNum() > 0) {
                StringBuilder sb = new StringBuilder();
                List<ActivityInfo> activityInfoList = activityInfo.getActivityList();
                if (activityInfoList != null) {
                    for (int i = 0; i < activityInfoList.size(); i++) {
                        ActivityInfo info = activityInfoList.get(i);
                        if (info != null) {
                            int finalI = i;
                            Log.d("ssp", "finalI:" + finalI);
                            String content = info.getContent();
                            if (null != content) {
                                // Each entry is indented with four tabs and numbered by its list
                                // position plus one, so skipped entries leave gaps. For example,
                                // content only at indexes 0 and 2 gives labels 1 and 3.
                                sb.append("\t\t\t\t");
                                String label = activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_operational_label")) + (i + 1) + ":";
                                sb.append(label);
                                sb.append(content);

                            }
                        }
                    }
                    String content = sb.toString();
                    if (content != null && !"".equals(content)) {
                        activity.activityInfoText.setText(content);
                        activity.activityInfoText.setVisibility(View.VISIBLE);
                        // new Handler() binds to the calling thread's looper, and focus is
                        // requested one second after the text is shown.
                        new Handler().postDelayed(new FocusRunnable(this), 1000L);
                    }
                } else {
                    activity.activityInfoText.setVisibility(View.GONE);
                }
            } else {
                activity.activityInfoText.setVisibility(View.GONE);
            }
            Log.d("ss12", "activityInfo:" + activityInfo.toString());
        } catch (JSONException e) {
            activity.activityInfoText.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
