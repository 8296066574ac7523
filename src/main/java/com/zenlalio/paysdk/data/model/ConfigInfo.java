/*
 * Alias getters over the config reply; getChannel and getStatus both return the recharge open
 * flag, which the pricing parser checks before keeping pay type 7.
 */
package com.zenlalio.paysdk.data.model;

import com.zenlalio.paysdk.response.ConfigResponseParams;

/**
 * 配置 (命令 17) 的返回, 即 ConfigResponseParams, 加上另一套取值名.
 */
public class ConfigInfo extends ConfigResponseParams {

	public String getQq() {
		return getCustomerServQQ();
	}

	public String getEmail() {
		return getCustomerServEmail();
	}

	public int getChannel() {
		return getRechargeOpenFlag();
	}

	public int getStatus() {
		return getRechargeOpenFlag();
	}
}
