/*
 * Adds UserID to the parent's Body, and setToken stores its value as the parent's token id.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取配置 (命令 17) 参数, 即 ConfigRequestParams 加上 UserID.
 */
public class UserAuthParams extends ConfigRequestParams {
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		setTokenId(token);
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		// A missing Body throws JSONException to the caller.
		json.getJSONObject("Body").put("UserID", userId);
		return json;
	}
}
