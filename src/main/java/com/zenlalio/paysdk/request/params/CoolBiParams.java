package com.zenlalio.paysdk.request.params;

/**
 * 酷币支付确认 (命令 901) 参数, 即 CoolBiPayRequestParams: accountId 是会话 TokenID, extraData 是交易号.
 */
public class CoolBiParams extends CoolBiPayRequestParams {

	public void setAccountId(String accountId) {
		setTokenId(accountId);
	}

	public void setExtraData(String extraData) {
		setPayTransId(extraData);
	}
}
