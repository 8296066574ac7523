/*
 * Parses a server reply that lists activities into a count, a list of ActivityInfo records and a
 * token. parseJson is routed to parseBody, which first fills the common header fields through the
 * base class and then reads TokenID and the Body object. A key that is missing leaves its field
 * unchanged, so an absent or empty ActivityList leaves the list null rather than empty.
 */
package com.zenlalio.paysdk.response;

import com.zenlalio.paysdk.beens.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResponseParams extends BaseResponseParams {
	private int ActivityNum;
	private List<ActivityInfo> ActivityList;
	private String tokenId;

	@Override
	public String toString() {
		return "ActivityReponseParams [activityNum=" + ActivityNum
				+ ", activityList=" + ActivityList + ", tokenId=" + tokenId
				+ "]";
	}

	public int getActivityNum() {
		return ActivityNum;
	}

	public void setActivityNum(int activityNum) {
		ActivityNum = activityNum;
	}

	public List<ActivityInfo> getActivityList() {
		return ActivityList;
	}

	public void setActivityList(List<ActivityInfo> activityList) {
		ActivityList = activityList;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public ActivityResponseParams parseBody(JSONObject json) throws JSONException {

		// Calls the base parser directly. Calling parseJson here would lead back to parseBody and
		// recurse without end.
		super.parseJson(json);
		if (json.has("TokenID")) {
			String tokenIdStr = json.getString("TokenID");
			setTokenId(tokenIdStr);
		}
		if (json.has("Body")) {

			JSONObject bodyjson = json.getJSONObject("Body");
			// An empty Body skips every read below.
			if (bodyjson != null && bodyjson.length() > 0) {
				if (bodyjson.has("ActivityNum")) {
					// The count is stored as sent and is not checked against the list length.
					int ActivityNum = bodyjson.getInt("ActivityNum");
					setActivityNum(ActivityNum);
				}
				if (bodyjson.has("ActivityList")) {
					JSONArray arr = bodyjson.getJSONArray("ActivityList");
					if (arr != null && arr.length() > 0) {
						List<ActivityInfo> list = new ArrayList<ActivityInfo>();
						for (int i = 0; i < arr.length(); i++) {
							// getJSONObject throws JSONException when an element is not an object,
							// and that ends the whole parse.
							JSONObject obj = arr.getJSONObject(i);
							if (obj != null) {
								ActivityInfo ai = new ActivityInfo();
								if (obj.has("ActivityId")) {
									long ActivityId = obj.getLong("ActivityId");
									ai.setActivityId(ActivityId);
								}
								if (obj.has("Type")) {
									int type = obj.getInt("Type");
									ai.setType(type);
								}
								if (obj.has("Name")) {
									String name = obj.getString("Name");
									if (name != null) {
										ai.setName(name);
									}
								}

								if (obj.has("Content")) {
									String content = obj.getString("Content");
									if (content != null) {
										ai.setContent(content);
									}
								}
								if (obj.has("StartTime")) {
									String startTime = obj
											.getString("StartTime");
									if (startTime != null) {
										ai.setStartTime(startTime);
									}
								}

								if (obj.has("EndTime")) {
									String endTime = obj.getString("EndTime");
									if (endTime != null) {
										ai.setEndTime(endTime);
									}
								}
								// Each object element is added even when none of its keys are
								// present, which gives an ActivityInfo with default fields.
								list.add(ai);
							}
						}
						setActivityList(list);
					}
				}
			}
		}
		return this;

	}

	/**
	 * Routes the base entry point to parseBody, so code holding a BaseResponseParams also gets the
	 * activity fields.
	 */
	@Override
	public BaseResponseParams parseJson(JSONObject json) throws JSONException {
		return parseBody(json);
	}

}
