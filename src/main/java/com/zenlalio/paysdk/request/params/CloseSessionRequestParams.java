/*
 * Builds the close-session body: the base header fields plus a top-level TokenID, with no Body
 * object.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭会话参数.
 */
public class CloseSessionRequestParams extends BaseRequestParams {

	private String tokenId;

	/**
	 * 生成json对象.
	 * 
	 * @return json对象
	 */
	@Override
	public JSONObject toJsonObject() {
		try {
			JSONObject json = super.toJsonObject();
			json.put("TokenID", tokenId);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On a JSONException the stack trace is printed and null is returned, so callers of
		// toJsonObject and toJson receive null.
		return null;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	@Override
	public String toString() {
		return "CloseSessionRequestParams [tokenId=" + tokenId
				+ ", commandId=" + commandId + ", msgId=" + msgId
				+ ", nodeType=" + nodeType + ", retCode=" + retCode
				+ ", nodeId=" + nodeId + ", version=" + version + "]";
	}
	

}
