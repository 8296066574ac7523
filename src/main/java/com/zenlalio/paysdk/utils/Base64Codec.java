package com.zenlalio.paysdk.utils;

import java.io.UnsupportedEncodingException;

/**
 * 该类封装了Base64解码操作。
 * 
 */

public class Base64Codec {

	/**
	 * CR and LF representation.
	 */
	static final byte[] CRLF = "\r\n".getBytes();

	/**
	 * The table to decode base64 characters.
	 */
	private static byte decodeTable[] = new byte[255];
	/**
	 * The table to encode base64 characters.
	 */
	private static byte encodeTable[] = new byte[64];

	static {
		// initializes the array of decoding data
		for (int i = 0; i < 255; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 90; i >= 65; i--) {
			decodeTable[i] = (byte) (i - 65);
		}
		for (int i = 122; i >= 97; i--) {
			decodeTable[i] = (byte) (i - 97 + 26);
		}
		for (int i = 57; i >= 48; i--) {
			decodeTable[i] = (byte) (i - 48 + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		// initializes the array of encoding data
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (byte) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (byte) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (byte) ('0' + j);
		}
		encodeTable[62] = (byte) '+';
		encodeTable[63] = (byte) '/';
	}

	/**
	 * Checks whether the character is valid Base64 alphabet (A-Z a-z 0-9 + / =)
	 * 
	 * @param octet
	 *            the tested character
	 * @return true if the character is valid Base64 alphabet
	 */
	private static boolean isBase64Char(byte octet) {
		if (octet == '=') {
			return true;
		} else if (decodeTable[octet] == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @param encoded
	 *            the encoded data array
	 * @return the decoded data array
	 */
	public static byte[] decode(byte[] encoded) {
		return decodeBase64(encoded);
	}

	/**
	 * Decodes the given Base64 encoded data- it decodes the data by powers of
	 * 4.
	 * 
	 * @param encoded
	 *            the encoded data to decode
	 * @return the data decoded
	 */
	public static byte[] decodeBase64(byte[] encoded) {
		encoded = stripInvalidChars(encoded);
		if (encoded.length == 0) {
			return new byte[0];
		}

		int numberQuadruple = (encoded.length / 4);
		byte b1, b2, b3, b4, temp1, temp2;
		int decodePointer = 0;
		int encodePointer = 0;

		// the output length leaves out the trailing padding
		int lastData = encoded.length;
		while (encoded[lastData - 1] == '=') {
			if (--lastData == 0) {
				return new byte[0];
			}
		}
		byte[] decodedData = new byte[lastData - numberQuadruple];

		for (int i = 0; i < numberQuadruple; i++) {
			decodePointer = i * 4;
			b3 = encoded[decodePointer + 2];
			b4 = encoded[decodePointer + 3];
			temp1 = encoded[decodePointer];
			temp2 = encoded[decodePointer + 1];
			if ((b3 == '=') || (b4 == '=')) {
				// the quadruple contains padding
				if (b3 == '=') { // two pads
					b1 = decodeTable[temp1];
					b2 = decodeTable[temp2];
					decodedData[encodePointer++] = (byte) ((b1 << 2) | (b2 >> 4));
				} else if (b4 == '=') { // one pad
					b1 = decodeTable[temp1];
					b2 = decodeTable[temp2];
					b3 = decodeTable[b3];
					decodedData[encodePointer++] = (byte) ((b1 << 2) | (b2 >> 4));
					decodedData[encodePointer++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				}
			} else { // No pads take it normally
				b1 = decodeTable[temp1];
				b2 = decodeTable[temp2];
				b3 = decodeTable[b3];
				b4 = decodeTable[b4];
				decodedData[encodePointer++] = (byte) ((b1 << 2) | (b2 >> 4));
				decodedData[encodePointer++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				decodedData[encodePointer++] = (byte) ((b3 << 6) | b4);
			}
		}
		return decodedData;
	}

	/**
	 * Strips out all invalid chars while decoding.
	 * 
	 * @param encoded
	 *            the encoded data
	 * @return the cleaned encoded data without invalid characters
	 */
	static byte[] stripInvalidChars(byte[] encoded) {
		byte[] clean = new byte[encoded.length];
		int pointer = 0;

		for (int i = 0; i < encoded.length; i++) {
			if (isBase64Char(encoded[i])) {
				clean[pointer++] = encoded[i];
			}
		}
		byte[] cleanData = new byte[pointer];
		System.arraycopy(clean, 0, cleanData, 0, pointer);
		return cleanData;
	}

	/**
	 * 解码：Base64解码后去掉前40个字符，再对其余部分Base64解码。
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public static String decodeString(String str) throws UnsupportedEncodingException {
		if(str.length() < 40) {
			return "";
		}
		try {
			String data = new String(Base64Codec.decode(str.getBytes("UTF-8")));
			data = data.substring(40, data.length());
			String result = new String(Base64Codec.decode(data.getBytes("UTF-8")));
			return result;
		} catch (ArrayIndexOutOfBoundsException e) {
			return "";
		}
	}
}
