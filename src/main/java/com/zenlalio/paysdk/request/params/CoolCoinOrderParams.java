/*
 * Builds the order request: the alias setters forward to the parent's own fields, the six extra
 * fields are kept here, and toJsonObject adds them to the Body object the parent builds. Values
 * are read only when toJsonObject runs, so every setter must be called before it.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单 (命令 888/900/880/887/889/881) 参数, 即 OrderRequestParams 的另一个名称,
 * 加上 NotifyUrl, CpServiceNo, AppKey, UnitPrice, Remark 和 MixPayMode.
 */
public class CoolCoinOrderParams extends OrderRequestParams {
	private String notifyUrl;
	private String cpServiceNo;
	private String appKey;
	private long unitPrice;
	private String remark;
	private String mixPayMode;

	public void setDeviceId(String deviceId) {
		setTerminalIp(deviceId);
	}

	public void setWaresName(String waresName) {
		setOrderDesc(waresName);
	}

	public void setDescription(String description) {
		setOrderDesc(description);
	}

	public void setCoinAmount(long coinAmount) {
		setCoolCoin(coinAmount);
	}

	/**
	 * With an int argument, setAmount(100) resolves to the long overload below, because int to
	 * long is the more specific widening, so it sets Fee and not Realprice.
	 */
	public void setAmount(float amount) {
		setRealprice(amount);
	}

	/**
	 * 充值下单 (GetOrderProxy) 以 long 传入的充值数额, 即 Fee.
	 */
	public void setAmount(long amount) {
		setFee(amount);
	}

	public void setLastPayFailed(int lastPayFailed) {
		setIsLastPayFailed(lastPayFailed);
	}

	public void setAppuserId(String appuserId) {
		setAppuserid(appuserId);
	}

	public void setFeeInfoId(String feeInfoId) {
		setFeeId(feeInfoId);
	}

	/**
	 * setPayId(int) and setPayType(int) write the same pay account, so the last call wins;
	 * setOrderToken and setPayId(String) share the old transaction id in the same way.
	 */
	public void setPayId(int payId) {
		setPayAccount(payId);
	}

	public void setPayType(int payType) {
		setPayAccount(payType);
	}

	/**
	 * 上一次的交易号 (OldPayTransID).
	 */
	public void setOrderToken(String orderToken) {
		setOldPayTransId(orderToken);
	}

	public void setPayId(String payId) {
		setOldPayTransId(payId);
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setCpServiceNo(String cpServiceNo) {
		this.cpServiceNo = cpServiceNo;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setUnitPrice(long unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setMixPayMode(String mixPayMode) {
		this.mixPayMode = mixPayMode;
	}

	/**
	 * Like OrderRequestParams, returns null on JSONException.
	 */
	@Override
	public JSONObject toJsonObject() {
		JSONObject json = super.toJsonObject();
		try {
			if (json != null) {
				// Throws JSONException when the parent output has no Body object, which the catch
				// below turns into a null return.
				JSONObject jobj = json.getJSONObject("Body");
				jobj.put("NotifyUrl", notifyUrl);
				jobj.put("CpServiceNo", cpServiceNo);
				jobj.put("AppKey", appKey);
				// unitPrice is a primitive, so it is always written, as 0 when never set, while a
				// String left null drops its key.
				jobj.put("UnitPrice", unitPrice);
				jobj.put("Remark", remark);
				jobj.put("MixPayMode", mixPayMode);
			}
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
