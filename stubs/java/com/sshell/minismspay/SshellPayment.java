// Stand-in for the SMS pay SDK's SshellPayment: answers failed (code 1) unless a test sets it to answer paid (code 0).
package com.sshell.minismspay;

import android.app.Activity;

import java.util.Map;

public class SshellPayment {
	private static boolean paid;

	/** 测试专用: true 时答复 0 (已支付) */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public static void getPurchaseOrder(Activity activity, Map<String, String> purchaseInfo,
			SshellPayListener listener) {
		if (paid) {
			listener.onPaymentResponse(0, "paid");
		} else {
			listener.onPaymentResponse(1, "payment failed");
		}
	}
}
