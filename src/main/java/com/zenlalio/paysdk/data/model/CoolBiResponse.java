/*
 * Adds getResultCode, which returns the inherited getResult value unchanged.
 */
package com.zenlalio.paysdk.data.model;

import com.zenlalio.paysdk.response.CoolBiPayResponseParams;

/**
 * 酷币支付 (命令 901) 的返回, 即 CoolBiPayResponseParams.
 */
public class CoolBiResponse extends CoolBiPayResponseParams {

	public String getResultCode() {
		return getResult();
	}
}
