/*
 * Parses the reply to an order request into pay info, a payment transaction id, a recharge amount
 * and a virtual pay type, plus the token and header fields. Unlike the other parsers here,
 * parseBody catches JSONException itself, prints the stack trace and returns null, so parseJson
 * can return null and callers must check for it. Fields set before the failing key stay set on
 * this object.
 */
package com.zenlalio.paysdk.response;

import android.util.Log;

import com.ta.utdid2.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: OrderResponseParams
 * @Description: 获取订单的返回类
 */
public class OrderResponseParams extends BaseResponseParams {
	private String tokenId;
	private String payInfo;
	private String payTransId;
	private long rechargeAmount;
	private int virtualPayType;
	
	public int getVirtualPayType() {
		return virtualPayType;
	}

	public void setVirtualPayType(int virtualPayType) {
		this.virtualPayType = virtualPayType;
	}

	public long getRechargeAmount() {
		return rechargeAmount;
	}

	public void setRechargeAmount(long rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public String getPayTransId() {
		return payTransId;
	}

	public void setPayTransId(String payTransId) {
		this.payTransId = payTransId;
	}

	public OrderResponseParams parseBody(JSONObject json) {
		try {
			super.parseJson(json);
			if (json.has("TokenID")) {
				String tokenIdStr = json.getString("TokenID");
				// When StringUtils.isEmpty reports the token empty, tokenId keeps its earlier
				// value.
				if (!StringUtils.isEmpty(tokenIdStr)) {
					setTokenId(tokenIdStr);
				}

			}
			if (json.has("Body")) {
				JSONObject bodyjson = json.getJSONObject("Body");
			     // The body holds the payment info and transaction id, so only sizes are logged.
			     Log.d("ss33", "bodyjson.length:"+bodyjson.length());
			     Log.d("ss33", "bodyjsonStr.length:"+json.getString("Body").length());
				// An empty Body skips all four reads below.
				if (bodyjson != null && bodyjson.length() > 0) {
					if (bodyjson.has("PayInfo")) {
						
						String payinfo = bodyjson.getString("PayInfo");
						// An empty PayInfo sets payInfo to null instead of a blank string. A
						// missing PayInfo key leaves the field untouched.
						if (!StringUtils.isEmpty(payinfo)) {
							setPayInfo(payinfo);
						} else {
							setPayInfo(null);
						}
						
					}
					if (bodyjson.has("PayTransID")) {
			              String payTransId= bodyjson.getString("PayTransID");
						// An empty transaction id is stored as null, the same as PayInfo.
						if (!StringUtils.isEmpty(payTransId)) {
							setPayTransId(payTransId);
						} else {
							setPayTransId(null);
						}
					}
					if (bodyjson.has("RechargeAmount")) {
						// getLong accepts numbers and numeric strings. Any other value throws and
						// sends control to the catch below.
						long rechargeAmount = bodyjson.getLong("RechargeAmount");
						setRechargeAmount(rechargeAmount);
					}
					if (bodyjson.has("VirtualPayType")) {
						int virtualType = bodyjson.getInt("VirtualPayType");
						setVirtualPayType(virtualType);
					}
				}
			}
			return this;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "OrderResponseParams [tokenId=" + tokenId + ", payInfo="
				+ payInfo + ", PayTransId=" + payTransId + ", rechargeAmount="
				+ rechargeAmount + ", virtualPayType=" + virtualPayType
				+ ", commandId=" + commandId + ", msgId=" + msgId
				+ ", nodeType=" + nodeType + ", retCode=" + retCode
				+ ", nodeId=" + nodeId + ", version=" + version + "]";
	}

	/**
	 * Declared without a throws clause because parseBody handles JSONException itself.
	 */
	@Override
	public BaseResponseParams parseJson(JSONObject json) {
		return parseBody(json);
	}
}
