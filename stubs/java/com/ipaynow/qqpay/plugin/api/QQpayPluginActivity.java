// Stand-in for the ipaynow QQ pay plugin's own screen: finishes at once with result code 1 and respCode 02 (cancelled), or 00 when a test set it paid.
package com.ipaynow.qqpay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QQpayPluginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("respCode", QQpayPlugin.paid ? "00" : "02");
		data.putExtra("errorCode", "");
		data.putExtra("respMsg", QQpayPlugin.paid ? "paid" : "cancelled");
		setResult(1, data);
		finish();
	}
}
