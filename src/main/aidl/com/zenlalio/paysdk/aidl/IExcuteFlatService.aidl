package com.zenlalio.paysdk.aidl;

// Called by the pay plugin app that the SDK starts for QQ and WeChat payments.
interface IExcuteFlatService {
	void onFlatStart();
	void onPayResult(int resultStatus, String result, int plat);
}
