/*
 * Carries the account authorization that TestActivity copies from its own fields just before
 * startPay; every setter stores its value as given, including null, and expiresIn stays a string
 * rather than a parsed number.
 */
package com.zenlalio.paysdk.beens;

/**
 * 酷云账户的授权信息. toString 不输出 accessToken 和 refreshToken.
 */
public class CoolYunAccessInfo {
	private String openId;
	private String accessToken;
	private String expiresIn;
	private String refreshToken;

	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	@Override
	public String toString() {
		return "CoolYunAccessInfo [openId=" + openId + ", expiresIn=" + expiresIn + "]";
	}
}
