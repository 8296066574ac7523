/*
 * Holds a fixed RSA public key, handed out as decimal strings through two getter names each. It
 * also gives the app id from the current PayFlowManager pay info and a millisecond timestamp.
 */
package com.zenlalio.paysdk.utils;

import com.zenlalio.paysdk.core.PayFlowManager;

/**
 * SDK 内置的密钥信息. 模数和指数是支付平台替身 (stubs/server) 的公钥, 原样存放
 */
public class DeviceInfo {

	private static final String KEY_MODULUS = "135458620067811761495542263837418188634941939432431397649947855356954981676622206866929184098397462944972332061948897964983034067398546472655369979220939705934036307778935658210741386311214973912714500349709376916949672146009117255693021894741591830628595328552662962723093270208027560409259276179352743142897";
	private static final String KEY_EXPONENT = "65537";

	/**
	 * Reads the pay info of the flow under way, so the pay info must already have been stored by
	 * the time this is called.
	 */
	public String getAppId() {
		return PayFlowManager.getInstance().getPayInfo().getAppId();
	}

	public String getPublicKeyN() {
		return KEY_MODULUS;
	}

	public String getKeyModulus() {
		return KEY_MODULUS;
	}

	public String getPublicKeyE() {
		return KEY_EXPONENT;
	}

	public String getKeyExponent() {
		return KEY_EXPONENT;
	}

	public String getTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}
}
