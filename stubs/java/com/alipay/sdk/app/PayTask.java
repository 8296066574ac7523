// Stand-in for the Alipay SDK's PayTask: answers cancelled (6001) unless a test sets it to answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** 测试专用: true 时 pay 答复已支付 */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public String pay(String orderInfo, boolean showLoading) {
		String status = paid ? "9000" : "6001";
		return "resultStatus={" + status + "};memo={" + (paid ? "paid" : "cancelled") + "};result={}";
	}
}
