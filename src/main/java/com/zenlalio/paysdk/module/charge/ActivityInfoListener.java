/*
 * Parses the promotions response into ActivityResponseParams and writes the content of the type-1
 * entries into the charge screen's ad banner. Each entry is prefixed by four tabs, so two entries
 * "A" and "B" give tabs, A, tabs, B.
 */
package com.zenlalio.paysdk.module.charge;

import android.util.Log;

import com.zenlalio.paysdk.beens.ActivityInfo;
import com.zenlalio.paysdk.response.ActivityResponseParams;
import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取活动信息，通过监听返回
 * Fills the ad banner from the promotions response.
 */
class ActivityInfoListener implements Response.Listener {
	final ChargeActivity activity;
	ActivityInfoListener(ChargeActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onResponse(Object response) {
		// The response must be a JSONObject; any other type throws ClassCastException here.
		handleActivityInfo((JSONObject)response);
		
	}

	private void handleActivityInfo(JSONObject json) {

		ActivityResponseParams activityInfo=new ActivityResponseParams();
		try {
			activityInfo.parseBody(json);
			int activityNum=activityInfo.getActivityNum();
			// A count of zero or less skips the list, so the banner keeps its current text.
			if(activityNum>0){
				StringBuilder builder=new StringBuilder();
				List<ActivityInfo> list=activityInfo.getActivityList();
				if(list!=null){
					for(int i=0;i<list.size();i++){

						ActivityInfo ai=list.get(i);
						if(ai==null)continue;
						// Null entries, entries whose type is not 1 and entries with null content
						// add nothing.
						if(1!=ai.getType()
                            )continue;
						Log.d("ssp", "finalI:"+i);
						String cont=ai.getContent();
						if(cont==null)continue;
						builder.append("\t\t\t\t");
						builder.append(cont);
					}
					String adContent=builder.toString();
					// If no entry qualifies, the builder stays empty and the banner is left as it
					// was. A JSONException from parsing is only printed.
					if(adContent!=null&&!"".equals(adContent)){
						activity.adText.setText(adContent);
					}
				}
			}
			
			Log.d("ss12","activityInfo:"+activityInfo.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}



	}

}
