// Stand-in for the ipaynow WeChat pay plugin's own screen: finishes at once with result code 1 and respCode 02 (cancelled), or 00 when a test set it paid.
package com.ipaynow.wechatpay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatPayPluginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("respCode", WechatPayPlugin.paid ? "00" : "02");
		data.putExtra("errorCode", "");
		data.putExtra("respMsg", WechatPayPlugin.paid ? "paid" : "cancelled");
		setResult(1, data);
		finish();
	}
}
