/*
 * Builds RSA keys from a raw modulus and exponent, then either encrypts with the public key or
 * signs with the private key. Both results come back as NO_WRAP Base64.
 */
package com.zenlalio.paysdk.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA: 公钥加密用 RSA/ECB/PKCS1Padding, 签名用 SHA1withRSA, 结果都是不换行的 Base64
 */
public class RsaUtils {

	public static String rsaEncrypt(String data, BigInteger modulus, BigInteger exponent) throws Exception {
		return encrypt(data.getBytes("UTF-8"), modulus, exponent);
	}

	/**
	 * PKCS#1 v1.5 padding accepts at most the modulus length in bytes minus 11 bytes of input per
	 * call; longer data makes doFinal throw.
	 */
	public static String encrypt(byte[] data, BigInteger modulus, BigInteger exponent) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
	}

	/**
	 * The arguments run exponent then modulus, the reverse of encrypt, and the exponent here is
	 * the private one.
	 */
	public static String sign(String data, BigInteger exponent, BigInteger modulus) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(modulus, exponent));
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(data.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
