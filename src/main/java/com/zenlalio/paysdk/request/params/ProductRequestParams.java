/*
 * Builds the product request body from the base header fields, plus TokenID at the top level and
 * Cpid and WaresID inside Body.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品.
 */
public class ProductRequestParams extends BaseRequestParams {

	private String tokenId;
	private String cpid;
	private String waresId;

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public void setWaresId(String waresId) {
		this.waresId = waresId;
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
		// The token is put on the outer object, not on jobj, so it sits beside the header keys.
		json.put("TokenID", tokenId);
		jobj.put("Cpid", cpid);
		jobj.put("WaresID", waresId);
		json.put("Body", jobj);
		return json;
	}
}
