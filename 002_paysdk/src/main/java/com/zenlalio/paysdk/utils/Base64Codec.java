package com.zenlalio.paysdk.utils;

import java.io.UnsupportedEncodingException;

/**
 * Base64 decoding helpers.
 */
public class Base64Codec {

	/** Line separator */
	static final byte[] CRLF_BYTES = { '\r', '\n' };

	/**
	 * This array is the lookup table that translates Base64 values to their
	 * serial number. This is used in decoding. The index of each character
	 * represents the ASCII code.
	 */
	private static byte[] DECODE_TABLE = new byte[255];

	/**
	 * This array is the Base64 value to character lookup table. It is used in
	 * encoding to quickly find the character that represents that Base64 value.
	 */
	private static byte[] ENCODE_TABLE = new byte[64];

	/** Initialize the DECODE_TABLE with default value. */
	static {

		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = (byte) -1;
		}

		/*
		 * Java中判断是大写+小写+数字
		 */
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		/*
		 * 0+A+26=65
		 */
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (byte) ('A' + i);
		}
		/*
		 * 26+a+26=>52 52=26+26
		 */
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (byte) ('a' + j);
		}
		/*
		 * 52+0+10=>62 62=52+10
		 */
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (byte) ('0' + j);
		}
		ENCODE_TABLE[62] = (byte) '+';
		ENCODE_TABLE[63] = (byte) '/';
	}

	/**
	 * Returns whether or not the byte is in the Base64 Alphabet.
	 * 
	 * @param octet
	 *            The byte to check
	 * @return <code>true</code> if valid Base64 character
	 */
	private static boolean isBase64Byte(byte octet) {
		if (octet == '=') {
			return true;
		} else if (DECODE_TABLE[octet] == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Decodes Base64 encoded data.
	 * 
	 * @param base64Data
	 *            The Base64 encoded data to decode.
	 * @return The decoded data.
	 */
	public static byte[] decode(byte[] base64Data) {
		return decodeBytes(base64Data);
	}

	/**
	 * Decodes Base64 encoded data.
	 * 
	 * @param base64Data
	 *            The Base64 encoded data to decode.
	 * @return The decoded data.
	 */
	public static byte[] decodeBytes(byte[] base64Data) {

		/*
		 * Keep only the good Bytes!
		 */
		base64Data = filterValidBytes(base64Data);

		if (base64Data.length == 0) {
			return new byte[0];
		}

		/*
		 * Every chunk of 4 bytes represents a bunch of 3 bytes.
		 */
		int chunkCount = base64Data.length / 4;
		byte[] plainChars = null;

		/*
		 * Data made only of padding chars decodes to nothing.
		 */
		int length = base64Data.length;
		while (base64Data[length - 1] == '=') {
			if (--length == 0) {
				return new byte[0];
			}
		}

		/*
		 * Find the max size of the raw data. Each four bytes create 3 raw
		 * bytes.
		 */
		int rawByteCount = base64Data.length - chunkCount;
		plainChars = new byte[rawByteCount];

		byte first, second;
		byte third = 0;
		byte fourth = 0;
		int rawByteIndex = 0;
		/*
		 * Convert each group of 4 Base64 tokens to 3, 2 or 1 raw bytes,
		 * depending on how many of the last two tokens are padding.
		 */
		for (int i = 0; i < chunkCount; i++) {

			third = base64Data[i * 4 + 2];
			fourth = base64Data[i * 4 + 3];

			/*
			 * The first two tokens of a group are never padding.
			 */
			first = (byte) DECODE_TABLE[base64Data[i * 4]];
			second = (byte) DECODE_TABLE[base64Data[i * 4 + 1]];

			if (third == '=' || fourth == '=') {
				/* Third token is padding: one raw byte. */
				if (third == '=') {
					plainChars[rawByteIndex] = (byte) (first << 2 | second >> 4);
				}
				/* Only the fourth token is padding: two raw bytes. */
				else if (fourth == '=') {
					third = DECODE_TABLE[base64Data[i * 4 + 2]];

					plainChars[rawByteIndex] = (byte) (first << 2 | second >> 4);
					plainChars[rawByteIndex + 1] = (byte) ((second & 0xf) << 4 | third >> 2 & 0xf);
				}
			} else {
				/* None of them are padding! */

				third = DECODE_TABLE[base64Data[i * 4 + 2]];
				fourth = DECODE_TABLE[base64Data[i * 4 + 3]];

				plainChars[rawByteIndex] = (byte) (first << 2 | second >> 4);
				plainChars[rawByteIndex + 1] = (byte) ((second & 0xf) << 4 | third >> 2 & 0xf);
				plainChars[rawByteIndex + 2] = (byte) (third << 6 | fourth);
			}

			rawByteIndex += 3;
		}

		DebugLog.log("decodedData:");
		return plainChars;
	}

	/**
	 * Makes a copy of valid Base64 bytes filtering out garbage chars. Example:
	 * 
	 * <pre>
	 * filterValidBytes(new byte[]{'A', ' ', 1, 38, 'G'}) returns {'A', 'G'}
	 * </pre>
	 * 
	 * @param byteArray
	 *            Base64 byte code with valid and invalid bytes.
	 * @return Copy of original array with invalid bytes removed.
	 */
	static byte[] filterValidBytes(byte[] byteArray) {
		byte modArray[] = new byte[byteArray.length];
		int index = 0;

		/* Make a copy of the bytes that are only good */
		for (int i = 0; i < byteArray.length; i++) {
			if (isBase64Byte(byteArray[i])) {
				modArray[index++] = byteArray[i];
			}
		}

		/* Return a slightly smaller array of the good bytes. */
		byte returnArray[] = new byte[index];
		System.arraycopy(modArray, 0, returnArray, 0, returnArray.length);
		return returnArray;
	}

	/**
	 * Decodes the data, drops the first 40 decoded chars and decodes the rest
	 * again. Returns an empty string for short or malformed input.
	 */
	public static String decodeWrapped(String base64Data) throws UnsupportedEncodingException {

		if (base64Data.length() < 40) {
			return "";
		}
		try {
			base64Data = new String(decode(base64Data.getBytes("UTF-8")));
			base64Data = base64Data.substring(40, base64Data.length());
			base64Data = new String(decode(base64Data.getBytes("UTF-8")));
		} catch (ArrayIndexOutOfBoundsException e) {
			return "";
		}
		return base64Data;
	}
}
