/*
 * Alias getters return the server modulus and exponent strings unchanged, without parsing them
 * into numbers.
 */
package com.zenlalio.paysdk.data.model;

import com.zenlalio.paysdk.response.InitMessageResponseParams;

/**
 * 密钥协商 (命令 769) 的返回, 即 InitMessageResponseParams: 服务端公钥的模和指数.
 */
public class InitMessageParams extends InitMessageResponseParams {

	public String getModulus() {
		return getServModKey();
	}

	public String getExponent() {
		return getServPublicKey();
	}
}
