// Stand-in for the QQ wallet SDK's IOpenApi: only the two checks the code calls.
package com.tencent.mobileqq.openpay.api;

public interface IOpenApi {
	boolean isMobileQQInstalled();

	boolean isMobileQQSupportApi(String api);
}
