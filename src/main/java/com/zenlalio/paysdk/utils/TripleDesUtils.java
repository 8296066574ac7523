/*
 * Encrypts data with Triple DES in ECB mode. encryptDesEde zero-fills the input to a multiple of 8
 * bytes, limits the key to 24 bytes and runs the JCE cipher, and encryptString applies it to a
 * string and Base64-encodes the result.
 */
package com.zenlalio.paysdk.utils;

import android.annotation.TargetApi;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES /DESede算法发方法
 * 
 * */
@TargetApi(9)
public class TripleDesUtils {

	private static byte paddingByte = 0;

	/**
	 * DESede加密算法
	 * 
	 * @param srcData
	 *            加密数据
	 * @param key
	 *            秘钥
	 * @return byte[] 加密后的数组
	 * */
	public static byte[] encryptDesEde(byte[] srcData, byte[] key) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException {
		byte[] encryptedData = null;
		int paddingLength = 0;
		byte[] paddedData = null;
		/*
		 * 满足8的整数倍
		 */
		if (srcData.length % 8 != 0) {
			// Example: 13 bytes gives 13 + 8 - 5 = 16, and the loop writes zero bytes at indices
			// 15, 14 and 13. Input already a multiple of 8 is used as-is.
			paddingLength = srcData.length + 8 - srcData.length % 8;
			paddedData = new byte[paddingLength];
		} else {
			paddedData = srcData;
		}

		if (paddingLength > 0) {
			System.arraycopy(srcData, 0, paddedData, 0, srcData.length);
			for (int i = 0; i < 8 - srcData.length % 8; i++) {
				paddedData[paddedData.length - i - 1] = paddingByte;
			}
		}

		// Keys longer than 24 bytes keep only their first 24. Shorter keys pass through unchanged,
		// and init throws InvalidKeyException if the provider rejects their length.
		if (key.length > 24)
			key = Arrays.copyOf(key, 24);

		SecretKeySpec deSpec = new SecretKeySpec(key, "DESede");
		// PKCS5Padding pads again after the zero fill, so 16 input bytes give 24 output bytes.
		// doFinal writes its tail after the bytes that update reported.
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, deSpec);
		int length = 0;
		byte l[] = new byte[cipher.getOutputSize(paddedData.length)];
		length = cipher.update(paddedData, 0, paddedData.length, l, 0);
		cipher.doFinal(l, length);
		encryptedData = l;
		return encryptedData;
	}

	/** <p>明文转密文<br/> */
	public static String encryptString(String key, String plaintext)
	{
		// A null key or plaintext returns null, and any exception is printed and yields "".
		// getBytes uses the platform default charset.
		if (plaintext==null||key==null) {
			return null;
		}
		String result = "";
		String miwen;
        // 对明文数据进行3DES加密,然后BASE64编码送出，返回数据。
        byte[] pt =plaintext.getBytes();//加密的原字符串
        byte[] ky =key.getBytes();//加密的Key
        byte[] ciphertext;
        try {
			ciphertext = encryptDesEde(pt, ky);
			miwen =Base64Encoder.encode(ciphertext);
			result = miwen;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
