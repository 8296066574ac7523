/*
 * Holds the details of one charge order as plain fields: name, description, price, coin amount,
 * fee, fee id, pay account type and currency. Several accessors are second names for the same
 * field, so a write through one name shows through the other.
 */
package com.zenlalio.paysdk.beens;

/**
 * 充值信息
 * 
 */
public class ChargeInfo {
	private String orderName;
	private String orderDesc;
	private long price;
	private long coolCoin;
	private long fee;
	private String feeId;
	private int payAccount; //支付类型
	private String currency;
	
	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public int getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(int payAccount) {
		this.payAccount = payAccount;
	}

	/**
	 * Second reader for payAccount, so it and getPayAccount always return the same value.
	 */
	public int getPayType() {
		return payAccount;
	}

	/**
	 * Writes payAccount, so whichever of setPayAccount and setChargeType is called last wins.
	 */
	public void setChargeType(int chargeType) {
		this.payAccount = chargeType;
	}

	/**
	 * Returns orderName, not orderDesc.
	 */
	public String getDescription() {
		return orderName;
	}

	public long getCoinAmount() {
		return coolCoin;
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * orderDesc has a setter only, so its value is visible only through toString.
	 */
	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public void setCoolCoin(long coolCoin) {
		this.coolCoin = coolCoin;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public long getFee() {
		return fee;
	}

	public void setFee(long fee) {
		this.fee = fee;
	}

	public String getFeeId() {
		return feeId;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	/**
	 * currency is not included in this text.
	 */
	@Override
	public String toString() {
		return "ChargeInfo [orderDesc=" + orderDesc + ", coolCoin=" + coolCoin
				+ ", price=" + price + ", fee=" + fee + ", feeId=" + feeId
				+ ", payAccount=" + payAccount + ", orderName=" + orderName
				+ "]";
	}

}
