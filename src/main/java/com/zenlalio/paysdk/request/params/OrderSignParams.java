package com.zenlalio.paysdk.request.params;

/**
 * 关闭会话 (命令 2) 参数, 即 CloseSessionRequestParams: accountId 是会话 TokenID.
 */
public class OrderSignParams extends CloseSessionRequestParams {

	public void setAccountId(String accountId) {
		setTokenId(accountId);
	}
}
