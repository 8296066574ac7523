/*
 * Carries the pay setup for one purchase: whether coin payment is enabled, whether the coin
 * balance covers the price, the coin amount, fee, real price and an attached coupon record. Each
 * field starts false, zero or null and changes only through its setter.
 */
package com.zenlalio.paysdk.beens;

import com.zenlalio.paysdk.module.coupon.CouponsInfo;

/**
 * @ClassName: ConfigPayData
 */
public class ConfigPayData {
	/**
	 * Starts false. It is read by isCoolEnable and written by setCoolEnable.
	 */
	private boolean CoolEnable = false;
	private boolean isCoolCoinEnough = false;
	private long coolCoin;
	private long fee;
	private long realPrice;
	 private CouponsInfo ci;
	public CouponsInfo getCi() {
		return ci;
	}
	public void setCi(CouponsInfo ci) {
		this.ci = ci;
	}
	public boolean isCoolCoinEnough() {
		return isCoolCoinEnough;
	}
	public void setCoolEnable(boolean coolEnable) {
		CoolEnable = coolEnable;
	}
	public long getRealPrice() {
		return realPrice;
	}
	public void setRealPrice(long realPrice) {
		this.realPrice = realPrice;
	}
	public void setCoolCoinEnough(boolean isCoolCoinEnough) {
		this.isCoolCoinEnough = isCoolCoinEnough;
	}
	public boolean isCoolEnable() {
		return CoolEnable;
	}
	public void setCoolCoin(long coolCoin) {
		this.coolCoin = coolCoin;
	}
	public long getCoolCoin() {
		return coolCoin;
	}
	public void setFee(long fee) {
		this.fee = fee;
	}
	public long getFee() {
		return fee;
	}
	/**
	 * The coupon is printed through its own toString, or as null when none is set.
	 */
	@Override
	public String toString() {
		return "ConfigPayData [CoolEnable=" + CoolEnable + ", isCoolCoinEnough="
				+ isCoolCoinEnough + ", coolCoin=" + coolCoin + ", fee=" + fee
				+ ", realPrice=" + realPrice + ", ci=" + ci + "]";
	}
	 
	 

}
