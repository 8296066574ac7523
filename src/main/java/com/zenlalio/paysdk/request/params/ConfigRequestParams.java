/*
 * Builds the config request body: base header fields, a top-level TokenID and a Body object
 * holding CfgVersion.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config 请求参数.
 */
public class ConfigRequestParams extends BaseRequestParams {

	private String tokenID;
	private String cfgVersion;

	public void setCfgVersion(String cfgVersion) {
		this.cfgVersion = cfgVersion;
	}

	/**
	 * 生成json对象.
	 * 
	 * @return json对象
	 */
	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		// A null token leaves TokenID out of the outer object.
		json.put("TokenID", tokenID);
		JSONObject jobj = new JSONObject();
		jobj.put("CfgVersion", cfgVersion);
		json.put("Body", jobj);
		return json;
	}

	public void setTokenId(String tokenID) {
		this.tokenID = tokenID;
	}

	@Override
	public String toString() {
		// super.toString() here is Object's version, the class name and hash code, since
		// BaseRequestParams does not override it.
		return "ConfigRequestParams{" +
				"CfgVersion='" + cfgVersion + '\'' +
				", tokenID='" + tokenID + '\'' +
				"} " + super.toString();
	}
}
