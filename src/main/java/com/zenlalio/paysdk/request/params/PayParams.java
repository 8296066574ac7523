/*
 * Holds the purchase inputs as plain strings that are set one by one and read back through
 * getters. Nothing is checked or converted here, and a field that was never set reads back as
 * null.
 */
package com.zenlalio.paysdk.request.params;

/**
 * 短信支付的购买参数 (SshellPaymentProxy.startPurchase).
 */
public class PayParams {
	private String appKey;
	private String productId;
	private String productName;
	/**
	 * Kept as text, so the amount passes on exactly as the caller wrote it, for example "1.00"
	 * stays "1.00" and is not turned into "1".
	 */
	private String money;
	private String gameName;
	private String cpName;
	private String customOrderNo;
	private String channelId;

	public String getAppKey() {
		return appKey;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getMoney() {
		return money;
	}

	public String getGameName() {
		return gameName;
	}

	public String getCpName() {
		return cpName;
	}

	public String getCustomOrderNo() {
		return customOrderNo;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setCustomOrderNo(String customOrderNo) {
		this.customOrderNo = customOrderNo;
	}
}
