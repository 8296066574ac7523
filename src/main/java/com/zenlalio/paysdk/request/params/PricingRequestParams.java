/*
 * Builds the pricing request body: base header fields, a top-level TokenID and a Body object with
 * ware, charge point, quantity, price, order and signature fields. Values come only from the
 * setters and are read when toJsonObject runs.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资费.
 */
public class PricingRequestParams extends BaseRequestParams {
	private String tokenId;
	private String waresId;
	private int chargePoint;
	private int quantity;
	private int price;
	private String cpOrderId;
	private String appSign;
	private int cacheAuthTimes;
	private int keyFlag;
	private int acid;
	private String cpPrivate;

	public void setAcid(int acid) {
		this.acid = acid;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public void setCacheAuthTimes(int cacheAuthTimes) {
		this.cacheAuthTimes = cacheAuthTimes;
	}

	public void setChargePoint(int chargePoint) {
		this.chargePoint = chargePoint;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpPrivate(String cpPrivate) {
		this.cpPrivate = cpPrivate;
	}

	public void setKeyFlag(int keyFlag) {
		this.keyFlag = keyFlag;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setWaresId(String waresId) {
		this.waresId = waresId;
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
		// The int fields ChargePoint, Quantity, Price, CacheAuthTimes, KeyFlag and ACID are always
		// written, as 0 when unset, while a null string field leaves its key out.
		jobj.put("WaresID", waresId);
		jobj.put("ChargePoint", chargePoint);
		jobj.put("Quantity", quantity);
		jobj.put("Price", price);
		// Key spellings differ from field names, such as CPOrderID for cpOrderId and ACID for
		// acid, so the JSON keys must be matched exactly as written.
		jobj.put("CPOrderID", cpOrderId);
		jobj.put("AppSign", appSign);
		jobj.put("CacheAuthTimes", cacheAuthTimes);
		jobj.put("KeyFlag", keyFlag);
		jobj.put("ACID", acid);
		jobj.put("CpPrivate", cpPrivate);
		json.put("Body", jobj);
		return json;
	}

	@Override
	public String toString() {
		// super.toString() is Object's class name and hash code, since BaseRequestParams does not
		// override toString.
		return "PricingRequestParams{" +
			   "ACID=" + acid +
			   ", tokenID='" + tokenId + '\'' +
			   ", waresID='" + waresId + '\'' +
			   ", chargePoint=" + chargePoint +
			   ", quantity=" + quantity +
			   ", price=" + price +
			   ", cPOrderID='" + cpOrderId + '\'' +
			   ", appSign='" + appSign + '\'' +
			   ", cacheAuthTimes=" + cacheAuthTimes +
			   ", keyFlag=" + keyFlag +
			   ", cpPrivate='" + cpPrivate + '\'' +
			   "} " + super.toString();
	}
}
