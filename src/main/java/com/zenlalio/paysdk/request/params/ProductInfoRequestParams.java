/*
 * Builds the product-info request body: base header fields, a top-level TokenID and a Body object
 * with Cpid and WaresID.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  产品 参数.
 */
public class ProductInfoRequestParams extends BaseRequestParams {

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
		// TokenID goes on the outer object, even though the Body object was created first.
		json.put("TokenID", tokenId);
		jobj.put("Cpid", cpid);
		jobj.put("WaresID", waresId);
		json.put("Body", jobj);
		return json;
	}
}
