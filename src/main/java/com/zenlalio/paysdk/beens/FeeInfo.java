/*
 * Holds one fee record: id, type, URL, price and a tip text.
 */
package com.zenlalio.paysdk.beens;

/**
 * @ClassName: FeeInfo
 */
public class FeeInfo {
	private long feeId;
	private int feeType;
	private String feeUrl;
	/**
	 * Starts at -1, so a record that is never given a price reads -1 rather than 0 from both
	 * getPrice and getAmount.
	 */
	private int price = -1;
	private String feeTip;
	
	public long getFeeId() {
		return feeId;
	}
	public void setFeeId(long feeId) {
		this.feeId = feeId;
	}
	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}
	public void setFeeUrl(String feeUrl) {
		this.feeUrl = feeUrl;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	/**
	 * Returns the same field as getPrice.
	 */
	public int getAmount() {
		return price;
	}
	public void setFeeTip(String feeTip) {
		this.feeTip = feeTip;
	}
	@Override
	public String toString() {
		return "FeeInfo [feeId=" + feeId + ", feeType=" + feeType
				+ ", feeUrl=" + feeUrl + ", price=" + price + ", feeTip="
				+ feeTip + "]";
	}
		
}
