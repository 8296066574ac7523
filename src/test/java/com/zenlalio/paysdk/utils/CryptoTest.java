/*
 * Checks the crypto and parsing helpers the pay session relies on, each against the JCE or Android
 * Base64 on the other side. RSA and 3DES ciphertext are decrypted independently, padded Base64 is
 * decoded, the Alipay status is parsed and a coupon discount is applied with a stored mark.
 * PayFlowManager and PrefsHelper are singletons, so tearDown clears what a test wrote.
 */
package com.zenlalio.paysdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.util.Base64;

import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.module.alipay.AliPayResult;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The rules the session and the signing rest on: RSA of the session key, the body-sign digest,
 * Base64 with padding, 3DES, the Alipay result string, the per-coupon "last pay failed" mark.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

	/** The stand-in's private exponent (/work/tools/stub_rsa.txt). */
	private static final String STUB_D = "17161495375483178291613705489144807059156246442581715591002289439992633365289747526070967782611259820133745412673172403424845993280286423889673572752360684548992250214320119537685844056276578586974340894613671877455615488707552493240245848660010400767344098680970259947293473997652531264387893498032030686413";

	@After
	public void tearDown() {
		// Clears the pay data and the mark for coupon 42, so the singletons carry nothing into the
		// next test.
		PayFlowManager.getInstance().setPayData(null);
		PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).getPrefs().edit().remove("42").commit();
	}

	@Test
	public void sessionKeyEncryptedWithPublicHalfIsRecoveredWithStandInPrivateHalf() throws Exception {
		String key = SdkContext.generateRandomKey(24, 24);
		DeviceInfo info = SdkContext.getInstance().getDeviceInfo();
		// RsaUtils encrypts with the modulus and exponent from DeviceInfo and returns Base64 text.
		String tempKey = RsaUtils.rsaEncrypt(key, new BigInteger(info.getKeyModulus()), new BigInteger(info.getKeyExponent()));

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Decrypting with the same modulus and STUB_D under PKCS#1 v1.5 padding must give back the
		// 24-character key. This pins both the padding and the Base64 output.
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
				new RSAPrivateKeySpec(new BigInteger(info.getKeyModulus()), new BigInteger(STUB_D))));
		assertEquals(24, key.length());
		assertEquals(key, new String(cipher.doFinal(Base64.decode(tempKey, Base64.DEFAULT)), "UTF-8"));
	}

	@Test
	public void bodySignDigestIsStableForEqualInputAndDiffersForOther() {
		String body = "{\"CommandID\":1,\"TempKey\":\"abc\"}";
		// new String gives an equal but distinct object, so the digest must depend on content
		// alone. A one-character change must alter it.
		assertEquals(HashUtils.hash(body), HashUtils.hash(new String(body)));
		assertNotEquals(HashUtils.hash(body), HashUtils.hash(body.replace("abc", "abd")));
	}

	@Test
	public void decodeStringHonoursPadding() throws Exception {
		// 40 characters of head, then the Base64 of the payload; one and two pads
		String head = "0123456789012345678901234567890123456789";
		// Payloads of 3, 2 and 4 bytes give inner Base64 of 4 characters with no pad, 4 with one =
		// and 8 with two =. decodeString must skip the 40-character head and handle each case.
		for (String payload : new String[] {"d+n", "ab", "abcd"}) {
			String inner = Base64.encodeToString(payload.getBytes("UTF-8"), Base64.NO_WRAP);
			String outer = Base64.encodeToString((head + inner).getBytes("UTF-8"), Base64.NO_WRAP);
			assertEquals(payload, Base64Codec.decodeString(outer));
		}
		// "YQ==" must decode to exactly one byte, with nothing left over from the padding.
		assertArrayEquals(new byte[] {'a'}, Base64Codec.decode("YQ==".getBytes("UTF-8")));
	}

	@Test
	public void desCipherEncryptsWithTheSessionKeyAsTripleDes() throws Exception {
		String key = SdkContext.generateRandomKey(24, 24);
		String sealed = DesCipher.encrypt(key, "NOIMSI");

		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// The key's 24 UTF-8 bytes are used directly as the DESede key.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
		// After doFinal strips the PKCS5 block, 6 + 2 = 8 bytes remain.
		byte[] plain = cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT));
		// zero padded to the block size before the cipher's own padding
		assertArrayEquals("NOIMSI\0\0".getBytes("UTF-8"), plain);
	}

	@Test
	public void aliPayResultReadsTheResultStatus() {
		AliPayResult result = new AliPayResult(
				"resultStatus={9000};memo={};result={partner=\"1\"&out_trade_no=\"tr_1\"&success=\"true\"}");
		// The status is the text between the braces after resultStatus=.
		assertEquals("9000", result.getResultStatus());
	}

	@Test
	public void lastPayFailedMarkIsKeptPerCouponAndCopiedOntoThatCoupon() {
		Context context = RuntimeEnvironment.getApplication();
		// The mark is stored under the coupon's userCouponId written as a string key.
		PrefsHelper.getInstance(context).getPrefs().edit().putInt("42", 1).commit();
		PayData payData = new PayData();
		payData.setAmount(1000);
		PayFlowManager.getInstance().setPayData(payData);

		CouponsInfo marked = coupon(42);
		// A type-1 coupon costing 200 takes 1000 down to 800, and the coupon picks up the stored
		// mark 1.
		PayData paid = PayFlowManager.getInstance().calculateDiscountedPay(context, 1, marked);
		assertEquals(1, marked.getIsLastPayFailed());
		assertEquals(800, paid.getAmount());

		CouponsInfo other = coupon(43);
		PayFlowManager.getInstance().calculateDiscountedPay(context, 1, other);
		// Coupon 43 has no stored mark, so the mark for 42 is not applied to it and it reads 0.
		assertEquals(0, other.getIsLastPayFailed());
	}

	private static CouponsInfo coupon(long userCouponId) {
		CouponsInfo coupon = new CouponsInfo();
		coupon.setUserCouponId(userCouponId);
		coupon.setCouponType(1);
		coupon.setCostAmount(200);
		return coupon;
	}
}
