/*
 * Adds product name, description and quantity to ConfigPayData and exposes its inherited fields
 * under several alias names. Every alias reads or writes the same stored value, so the last write
 * wins: setAmount(500) then setPaymentFee(300) leaves getAmount(), getPaymentFee() and
 * getFeeAmount() all at 300. The coin, price, coupon and coolPay groups behave the same way, so
 * callers mixing names must not expect separate values.
 */
package com.zenlalio.paysdk.beens;

import com.zenlalio.paysdk.module.coupon.CouponsInfo;

/**
 * 支付数据, 即 ConfigPayData: amount/paymentFee = fee, coin/paymentCoin = coolCoin,
 * price/realAmount = realPrice, coupon = ci, coolPay = CoolEnable.
 */
public class PayData extends ConfigPayData {
	private String productName;
	private String productDesc;
	private int quantity;

	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public long getPaymentFee() {
		return getFee();
	}
	public void setPaymentFee(long fee) {
		setFee(fee);
	}
	public long getAmount() {
		return getFee();
	}
	public void setAmount(long amount) {
		setFee(amount);
	}
	public long getFeeAmount() {
		return getFee();
	}
	public long getPaymentCoin() {
		return getCoolCoin();
	}
	public void setPaymentCoin(long coin) {
		setCoolCoin(coin);
	}
	public long getCoin() {
		return getCoolCoin();
	}
	public void setCoin(long coin) {
		setCoolCoin(coin);
	}
	public long getCoinAmount() {
		return getCoolCoin();
	}
	public long getPrice() {
		return getRealPrice();
	}
	/**
	 * setPrice(100) followed by setRealAmount(80) makes getPrice() return 80, since both write
	 * realPrice.
	 */
	public void setPrice(long price) {
		setRealPrice(price);
	}
	public void setRealAmount(long realAmount) {
		setRealPrice(realAmount);
	}
	public CouponsInfo getCouponsInfo() {
		return getCi();
	}
	public void setCoupon(CouponsInfo coupon) {
		setCi(coupon);
	}
	public boolean isRechargeable() {
		return isCoolEnable();
	}
	public void setCoolPay(boolean coolPay) {
		setCoolEnable(coolPay);
	}
}
