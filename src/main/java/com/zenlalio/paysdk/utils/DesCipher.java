/*
 * Triple-DES encrypts strings and returns Base64 text. encryptDESede zero-pads the input to a
 * multiple of 8 bytes, trims the key to 24 bytes, and runs DESede in ECB mode with PKCS5 padding.
 * encrypt wraps it for strings, using the platform default charset.
 */
package com.zenlalio.paysdk.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DesCipher {

	private static byte padByte = (byte) 0;

	public static byte[] encryptDESede(byte[] src, byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, ShortBufferException {

		byte[] digest = null;
		byte[] destination = null;

		destination = src;
		if (src.length % 8 != 0) {
			// For example, 13 bytes: 13 % 8 = 5, so 3 zero bytes make 16, and PKCS5 then adds a
			// full block, giving 24 bytes of output.
			destination = new byte[src.length + 8 - (src.length % 8)];
			System.arraycopy(src, 0, destination, 0, src.length);
			for (int i = 0; i < 8 - (src.length % 8); i++) {
				destination[destination.length - i - 1] = padByte;
			}
		}

		byte[] keySource = key;
		// Longer keys keep their first 24 bytes; shorter keys are passed through unchanged.
		if (key.length > 24) {
			keySource = Arrays.copyOf(key, 24);
		}

		SecretKey deskey = new SecretKeySpec(keySource, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, deskey);

		digest = new byte[cipher.getOutputSize(destination.length)];
		int ctLength = cipher.update(destination, 0, destination.length, digest, 0);

		cipher.doFinal(digest, ctLength);
		return digest;
	}

	public static String encrypt(String key, String content) {
		if (content == null || key == null) {
			return null;
		}
		byte[] buffer = content.getBytes();
		byte[] keyBytes = key.getBytes();
		String encodeStr = "";
		try {
			byte[] data = DesCipher.encryptDESede(buffer, keyBytes);
			encodeStr = Base64Encoder.encode(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodeStr;
	}
}
