/*
 * Adds AppID and TimeStamp to the parent's Body, while setKeyE and setDeviceId forward to the
 * parent's public key and terminal id.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化 (密钥协商, 命令 769) 参数, 即 KeyExchangeRequestParams 加上 AppID 和 TimeStamp.
 */
public class RequestParams extends KeyExchangeRequestParams {
	private String appId;
	private String timestamp;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setKeyE(String keyE) {
		setClientPublicKey(keyE);
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setDeviceId(String deviceId) {
		setTerminalId(deviceId);
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		// Each getJSONObject call returns the same nested object, so both puts land in one Body; a
		// null value drops its key.
		json.getJSONObject("Body").put("AppID", appId);
		json.getJSONObject("Body").put("TimeStamp", timestamp);
		return json;
	}
}
