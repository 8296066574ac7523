/*
 * Gives the activity reply extra accessor names: both count getters return getActivityNum and
 * getActivities returns getActivityList.
 */
package com.zenlalio.paysdk.data.model;

import com.zenlalio.paysdk.beens.ActivityInfo;
import com.zenlalio.paysdk.response.ActivityResponseParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表 (命令 911) 的返回, 即 ActivityResponseParams, 加上另一套取值名.
 */
public class ActivityInfoResponse extends ActivityResponseParams {

	/**
	 * Returns whatever parseBody returns, and its exceptions propagate.
	 */
	public ActivityResponseParams parse(JSONObject json) throws JSONException {
		return parseBody(json);
	}

	public int getActivityCount() {
		return getActivityNum();
	}

	public int getCount() {
		return getActivityNum();
	}

	public List<ActivityInfo> getActivities() {
		return getActivityList();
	}
}
