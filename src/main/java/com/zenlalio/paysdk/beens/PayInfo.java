/*
 * Plain holder for the goods and charge point an integrator fills before a pay request;
 * TestActivity sets appId, payKey, name, point, price and quantity and leaves cpOrder and
 * cpPrivate null. Setters store values unchecked, so zero or negative price and quantity are
 * accepted here, and as ints they cannot exceed 2147483647.
 */
package com.zenlalio.paysdk.beens;

/**
 * 支付信息: 接入方填写的商品和计费点.
 * price 以分计; quantity 为 0 时签名按 1 计; cpOrder 为空时由 SDK 生成; payKey 是接入方的支付密钥.
 */
public class PayInfo {
	private String appId;
	private String payKey;
	private String name;
	private int point;
	private int price;
	private int quantity;
	private String cpOrder;
	private String cpPrivate;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getPayKey() {
		return payKey;
	}
	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPoint() {
		return point;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getCpOrder() {
		return cpOrder;
	}
	public void setCpOrder(String cpOrder) {
		this.cpOrder = cpOrder;
	}
	public String getCpPrivate() {
		return cpPrivate;
	}
	public void setCpPrivate(String cpPrivate) {
		this.cpPrivate = cpPrivate;
	}
}
