/*
 * Extends the client-info request body with TerminalID, Source and ServiceType, and offers setters
 * that forward to parent setters under other names, such as app id to CoolyunAppid and param count
 * to ParamNum. toJsonObject builds the parent JSON first and then writes the three fields into its
 * Body object.
 */
package com.zenlalio.paysdk.request.params;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始会话 (命令 1) 参数, 即 ClientInfoRequestParams 加上 TerminalID, Source 和 ServiceType.
 */
public class BegSessionParams extends ClientInfoRequestParams {
	private String terminalId;
	private String source;
	private String serviceType;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * Copies the entries into a new ArrayList<ParamItem>, so a list of any ParamItem subtype is
	 * accepted and later changes to the caller's list do not reach the copy.
	 */
	public void setParamList(List<? extends ParamItem> paramList) {
		setParamList(new ArrayList<ParamItem>(paramList));
	}

	public void setAppId(String appId) {
		setCoolyunAppid(appId);
	}

	public void setParamCount(int paramCount) {
		setParamNum(paramCount);
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		JSONObject jobj = json.getJSONObject("Body");
		// A null field is left out of Body, because JSONObject.put with a null value removes the
		// key.
		jobj.put("TerminalID", terminalId);
		jobj.put("Source", source);
		jobj.put("ServiceType", serviceType);
		return json;
	}
}
