/*
 * Extends the session reply parser to also read Body.Cpid, and persist stores this object in the
 * PayFlowManager singleton. The pricing parser later reads that stored object through
 * getAccountInfo, and its getConfig value helps decide whether pay type 7 is offered, so persist
 * must run before a pricing reply is parsed.
 */
package com.zenlalio.paysdk.data.model;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.response.SessionResponseParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话 (命令 1) 的返回, 即 SessionResponseParams, 加上另一套取值名和 Body 的 Cpid.
 * Body.Flag 有多个取值名, 都返回 getFlag().
 */
public class AccountInfo extends SessionResponseParams {
	private String cpid;

	@Override
	public SessionResponseParams parseResponse(JSONObject json) throws JSONException {
		super.parseResponse(json);
		// Cpid stays null when Body or Cpid is absent; a Body that is not an object throws here,
		// after the base fields were already read.
		if (json.has("Body") && json.getJSONObject("Body").has("Cpid")) {
			cpid = json.getJSONObject("Body").getString("Cpid");
		}
		return this;
	}

	/**
	 * 保存会话: 会话的账户信息只放在 PayFlowManager 里.
	 */
	public void persist() {
		PayFlowManager.getInstance().setAccountInfo(this);
	}

	public String getCpid() {
		return cpid;
	}

	public int getAccountStatus() {
		return getFlag();
	}

	public int getCouponStatus() {
		return getFlag();
	}

	public int getPayMode() {
		return getFlag();
	}

	public int getConfig() {
		return getFlag();
	}

	public int getAccountType() {
		return getFlag();
	}

	public long getBalance() {
		return getCoolCoin();
	}

	public long getCoolCoinRest() {
		return getCoolCoin();
	}

	public void setBalance(long balance) {
		setCoolCoin(balance);
	}

	public String getNickname() {
		return getNickName();
	}

	public String getAccount() {
		return getNickName();
	}

	public String getAccountId() {
		return getTokenID();
	}

	public String getToken() {
		return getTokenID();
	}

	/**
	 * 返回头像地址 (调用处把它当作头像 url).
	 */
	public String getOrderNo() {
		return getHeadIconUrl();
	}
}
