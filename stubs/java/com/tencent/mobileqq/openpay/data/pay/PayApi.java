// Stand-in for the QQ wallet SDK's PayApi: the public fields the code fills.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
	public String appId;
	public long timeStamp;
	public String tokenId;
	public String pubAcc;
	public String pubAccHint;
	public String bargainorId;
	public String sig;
	public String sigType;
	public String serialNumber;
	public String callbackScheme;
	public String nonce;
}
