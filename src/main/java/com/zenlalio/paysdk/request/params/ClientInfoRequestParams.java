/*
 * Builds the client-info request body: the base header fields plus a "Body" object holding client
 * identity, token and an optional list of named parameters. All values are stored through setters
 * and read only in toJsonObject.
 */
package com.zenlalio.paysdk.request.params;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端信息.
 */
public class ClientInfoRequestParams extends BaseRequestParams {

	private String openId;
	private String accessToken;
	private String clientName;
	private String tempKey;
	private String apkOrSdkVersion;
	private String clientType;
	private String coolyunAppid;
	private int paramNum;
	private ArrayList<ParamItem> paramList;

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setTempKey(String tempKey) {
		this.tempKey = tempKey;
	}

	public void setApkOrSdkVersion(String apkOrSdkVersion) {
		this.apkOrSdkVersion = apkOrSdkVersion;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setCoolyunAppid(String coolyunAppid) {
		this.coolyunAppid = coolyunAppid;
	}

	public void setParamNum(int paramNum) {
		this.paramNum = paramNum;
	}

	public void setParamList(ArrayList<ParamItem> paramList) {
		this.paramList = paramList;
	}

	/**
	 * to json.
	 * 
	 * @return json
	 */
	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		JSONObject jobj = new JSONObject();
		jobj.put("ClientName", clientName);
		jobj.put("TempKey", tempKey);
		// ParamList is written only for a non-null, non-empty list; with two items it is an array
		// of two {ParamName, ParamValue} objects in list order.
		if (paramList != null && !paramList.isEmpty()) {
			JSONArray array = new JSONArray();

			for (int i = 0; i < paramList.size(); i++) {
				ParamItem paramItem = paramList.get(i);
				JSONObject jobjParamItem = new JSONObject();
				jobjParamItem.put("ParamName", paramItem.getName());
				// A null name or value drops that key from its item, because JSONObject.put
				// removes a mapping given null.
				jobjParamItem.put("ParamValue", paramItem.getValue());
				array.put(jobjParamItem);
			}
			jobj.put("ParamList", array);
		}
		jobj.put("ApkOrSdkVersion", apkOrSdkVersion);
		jobj.put("ClientType", clientType);
		jobj.put("OpenId", openId);
		jobj.put("AccessToken", accessToken);
		jobj.put("CoolyunAppid", coolyunAppid);
		// ParamNum is the value given to setParamNum, not paramList.size(), so the two match only
		// if the caller sets both.
		jobj.put("ParamNum", paramNum);
		json.put("Body", jobj);
		return json;
	}

}
