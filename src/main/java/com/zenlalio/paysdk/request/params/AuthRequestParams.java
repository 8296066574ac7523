/*
 * Adds a Cpid field to the body built by UserAuthRequestParams and maps device id and device model
 * onto the parent's imei and mobile model setters.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户鉴权 (命令 7) 参数, 即 UserAuthRequestParams 加上 Cpid.
 */
public class AuthRequestParams extends UserAuthRequestParams {
	private String cpid;

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public void setDeviceId(String deviceId) {
		setImei(deviceId);
	}

	public void setDeviceModel(String deviceModel) {
		setMobileModel(deviceModel);
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		// Needs the parent JSON to hold a Body object, since getJSONObject throws JSONException
		// otherwise; a null cpid leaves Cpid out, because JSONObject.put with null removes the
		// key.
		json.getJSONObject("Body").put("Cpid", cpid);
		return json;
	}
}
