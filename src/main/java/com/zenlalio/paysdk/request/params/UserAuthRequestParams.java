/*
 * Builds the user-authentication body: base header fields, a top-level TokenID and a Body object
 * with the auth type, IMEI and device model.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户鉴权.
 */
public class UserAuthRequestParams extends BaseRequestParams {

	private String tokenId;
	private int authType;
	private String imei;
	private String mobileModel;

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}

	/**
	 * to json.
	 * 
	 * @return json
	 */
	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		json.put("TokenID", tokenId);
		JSONObject jobj = new JSONObject();
		// AuthType is always written, as 0 when unset; a null imei or mobileModel leaves that key
		// out.
		jobj.put("AuthType", authType);
		jobj.put("Imei", imei);
		// The key is spelled Mobilemodel, with a lowercase second m.
		jobj.put("Mobilemodel", mobileModel);
		json.put("Body", jobj);
		return json;
	}

	@Override
	public String toString() {
		// The label reads UserAuthParams, and super.toString() appends Object's class name and
		// hash code.
		return "UserAuthParams{" +
				"authType=" + authType +
				", imei='" + imei + '\'' +
				", mobilemodel='" + mobileModel + '\'' +
				", tokenID='" + tokenId + '\'' +
				"} " + super.toString();
	}
}
