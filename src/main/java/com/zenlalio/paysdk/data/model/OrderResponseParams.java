/*
 * Fills an order response from a JSON object and returns it. It first runs the base class parse,
 * then reads a top-level TokenID and the payment fields inside a nested Body object. Each key is
 * optional, and a missing key leaves its field as it was. A JSONException at any step makes the
 * parse return null, but fields set before the failure stay on the object.
 */
package com.zenlalio.paysdk.data.model;

import android.util.Log;

import com.ta.utdid2.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderResponseParams extends BaseResponse{
	private String tokenId;
	private String payInfo;
	private String PayTransId ;
	private long rechargeAmount;
	private int virtualPayType;
	private int activityInvolvedFlag;
	
	
	public int getActivityInvolvedFlag() {
		return activityInvolvedFlag;
	}
	public void setActivityInvolvedFlag(int activityInvolvedFlag) {
		this.activityInvolvedFlag = activityInvolvedFlag;
	}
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
		return PayTransId;
	}
	public void setPayTransId(String payTransId) {
		PayTransId = payTransId;
	}
	public OrderResponseParams parseJson(JSONObject json)
	{
		try {
			
			
			// Runs the base class parse on the same object before the order-specific keys are
			// read.
			super.parse(json);			
			if(json.has("TokenID"))
			{
				String tokenId = json.getString("TokenID");
				// An empty token is skipped and does not clear an earlier value. PayInfo and
				// PayTransID behave differently and reset to null.
				if(!StringUtils.isEmpty(tokenId))
				{
					setTokenId(tokenId);
				}
			}
			
			if(json.has("Body"))
			{
				// Throws JSONException if Body is not an object, so a string Body makes the whole
				// parse return null.
				JSONObject bodyjson = json.getJSONObject("Body");
				// The body holds the payment info and transaction id, so only sizes are logged.
				Log.d("ss33", "bodyjson.length:"+ bodyjson.length());
				// getString on an object value returns its serialized JSON text, so this logs the
				// character length, not the key count.
				Log.d("ss33", "bodyjsonStr.length:"+ json.getString("Body").length());
				// An empty Body object skips every field, leaving the defaults of zero and null.
				if(bodyjson!=null && bodyjson.length()>0)
				{
					if(bodyjson.has("PayInfo"))
					{
						String payinfo = bodyjson.getString("PayInfo");
						if(!StringUtils.isEmpty(payinfo))
						{
							setPayInfo(payinfo);
						}
						else
						{
							setPayInfo(null);
						}
					}
					
					if(bodyjson.has("PayTransID"))
					{
						String PayTransID = bodyjson.getString("PayTransID");
						if(!StringUtils.isEmpty(PayTransID))
						{
							setPayTransId(PayTransID);
						}else
						{
							setPayTransId(null);
						}
					}
					
					if(bodyjson.has("RechargeAmount"))
					{
						// A numeric string such as "100" is accepted. Non-numeric text throws, and
						// the parse returns null.
						long recharge = bodyjson.getLong("RechargeAmount");
						setRechargeAmount(recharge);
					}
					
					if(bodyjson.has("VirtualPayType"))
					{
						int virtualPayType = bodyjson.getInt("VirtualPayType");
						setVirtualPayType(virtualPayType);
					}
					
					if(bodyjson.has("ActivityInvolvedFlag"))
					{
						setActivityInvolvedFlag(bodyjson.getInt("ActivityInvolvedFlag"));
					}

				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		
		return this;

	}
	@Override
	public String toString() {
		return "OrderResponseParams [tokenId=" + tokenId + ", payInfo="
				+ payInfo + ", PayTransId=" + PayTransId + ", rechargeAmount="
				+ rechargeAmount + ", virtualPayType=" + virtualPayType
				+ ", activityInvolvedFlag=" + activityInvolvedFlag
				+ ", commandId=" + commandId + ", msgId=" + msgId
				+ ", nodeType=" + nodeType + ", retCode=" + retCode
				+ ", nodeId=" + nodeId + ", version=" + version + "]";
	}
	/**
	 * Sends the base-class entry point to parseJson, so callers get this object back, or null on
	 * failure.
	 */
	@Override
	public BaseResponse parse(JSONObject json) {
		return parseJson(json);
	}
	
	
	
	
}
