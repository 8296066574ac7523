// Stand-in for the UnionPay SDK's UPPayAssistEx: starts the pay activity for request code 10, which answers unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	private static boolean paid;

	/** 测试专用: true 时 PayActivity 答复 success */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public static boolean isPaidForTest() {
		return paid;
	}

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("orderInfo", orderInfo);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
