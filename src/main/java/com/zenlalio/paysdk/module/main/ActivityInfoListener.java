/*
 * Volley success callback for the activity-info request. It parses the JSON into
 * ActivityResponseParams, joins each entry's content into one numbered, tab-indented text and
 * shows it in the dialog's adText. One second later LabelFocusRunnable requests focus on that
 * label. A count of zero, a null list or a JSONException hides the label instead.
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

class ActivityInfoListener implements Response.Listener {
    final CoolPayActivityDialog dialog;

    ActivityInfoListener(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request was built to deliver a JSONObject; any other response type
        // throws ClassCastException here.
        showOperationalLabels((org.json.JSONObject) response);
    }

    public void showOperationalLabels(JSONObject response) {
        ActivityResponseParams activityInfoResponseData = new ActivityResponseParams();
        try {
            activityInfoResponseData.parseJson(response);
            int labelNum = activityInfoResponseData.getActivityNum();
            if (labelNum > 0) {
                StringBuilder infoBuilder = new StringBuilder();
                List<ActivityInfo> activityList = activityInfoResponseData.getActivityList();
                if (activityList != null) {
                    for (int i = 0; i < activityList.size(); i++) {
                        ActivityInfo labelInfo = activityList.get(i);
                        if (labelInfo != null) {
                            // Numbering follows list position, not shown entries: for the list
                            // [null, X], the only label reads the title plus "2:" plus X's
                            // content.
                            int labelIndex = i + 1;
                            Log.d("ssp", "finalI:" + i);
                            String labelContent = labelInfo.getContent();
                            if (labelContent != null) {
                                infoBuilder.append("\t\t\t\t");
                                // Each entry's title is the localized label string plus its number
                                // and a colon. With title T and contents A and B, the text becomes
                                // four tabs, T1:A, four tabs, T2:B.
                                StringBuilder labelTitleBuilder = new StringBuilder(dialog.getResources().getString(ResourceUtils.getStringId(dialog, "coolpad_operational_label")));
                                String labelTitle = labelTitleBuilder.append(labelIndex).append(":").toString();
                                infoBuilder.append(labelTitle);
                                infoBuilder.append(labelContent);
                            }
                        }
                    }
                    String labelText = infoBuilder.toString();
                    // If no entry had content, the builder stays empty and the label's visibility
                    // is left as it was.
                    if (!(labelText == null || "".equals(labelText))) {
                        dialog.adText.setText(labelText);
                        dialog.adText.setVisibility(View.VISIBLE);
                        // The Handler binds to the calling thread's looper, which is the main
                        // thread for Volley deliveries, so the focus request runs on the UI thread
                        // after 1000 ms.
                        new Handler().postDelayed(new LabelFocusRunnable(this), 1000L);
                    }
                } else {
                    dialog.adText.setVisibility(View.GONE);
                }
            } else {
                dialog.adText.setVisibility(View.GONE);
            }
            Log.d("ss12", "activityInfo:" + activityInfoResponseData.toString());
        } catch (JSONException e) {
            dialog.adText.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
