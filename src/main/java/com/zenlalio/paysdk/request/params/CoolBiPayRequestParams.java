/*
 * Builds this payment request's body: base header fields, a top-level TokenID and a Body object
 * holding PayTransId.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酷币.
 */
public class CoolBiPayRequestParams extends BaseRequestParams {
	private String payTransId;
	private String tokenId;
	
	@Override
	public String toString() {
		// Unlike the other toString methods here, this lists only payTransId and tokenId, not the
		// header fields.
		return "CoolBiPayRequestParams [payTransId=" + payTransId
				+ ", tokenID=" + tokenId + "]";
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	/**
	 * 生成json对象.
	 * 
	 * @return json对象
	 */
	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		JSONObject jobj = new JSONObject();
		jobj.put("PayTransId", payTransId);
		// TokenID sits beside the header keys, while PayTransId goes inside Body.
		json.put("TokenID", tokenId);
		json.put("Body", jobj);
		return json;
	}

	public void setPayTransId(String payTransId) {
		this.payTransId = payTransId;
	}

}
