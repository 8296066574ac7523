/*
 * Adds UserID to the Body object built by the parent, and setAppId stores its value as the wares
 * id.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表 (命令 911) 参数, 即 ProductRequestParams 加上 UserID.
 */
public class CoolbiOrderParams extends ProductRequestParams {
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAppId(String appId) {
		setWaresId(appId);
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		// A missing Body throws JSONException to the caller; a null userId leaves the key out.
		json.getJSONObject("Body").put("UserID", userId);
		return json;
	}
}
