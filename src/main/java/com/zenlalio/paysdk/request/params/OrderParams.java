/*
 * Adds four fields to the parent's Body, while the alias setters forward sign, point id, order
 * number and app id to the parent's own fields.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资费 (命令 258) 参数, 即 PricingRequestParams 加上 TradeType, NotifyFlag, ServiceType 和 Cpid.
 */
public class OrderParams extends PricingRequestParams {
	private int tradeType;
	private int notifyFlag;
	private int serviceType;
	private String cpid;

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public void setNotifyFlag(int notifyFlag) {
		this.notifyFlag = notifyFlag;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public void setSign(String sign) {
		setAppSign(sign);
	}

	public void setPointId(int pointId) {
		setChargePoint(pointId);
	}

	public void setCpOrder(String cpOrder) {
		setCpOrderId(cpOrder);
	}

	public void setAppId(String appId) {
		setWaresId(appId);
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = super.toJsonObject();
		// Body is fetched once and changed in place, so the puts appear in the returned json; a
		// missing Body throws JSONException.
		JSONObject jobj = json.getJSONObject("Body");
		// The three int fields are always written, as 0 when unset, while a null cpid drops its
		// key.
		jobj.put("TradeType", tradeType);
		jobj.put("NotifyFlag", notifyFlag);
		jobj.put("ServiceType", serviceType);
		jobj.put("Cpid", cpid);
		return json;
	}
}
