package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.response.OrderResponseParams;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base for channel payment proxies. pay() checks the order's pay info, then hands it to startPay.
 */
public abstract class BasePayProxy {
	protected Activity activity;
	protected PayProgressCallback callback;
	/**
	 * Stays 0 until setCallback sets it.
	 */
	protected int payType = 0;
	
	public BasePayProxy(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(PayProgressCallback callback, int payType) {
		this.callback = callback;
		this.payType = payType;
	}

	/**
	 * Copies an asset to dst in 1 KB chunks and overwrites an existing file. Any IOException
	 * returns false.
	 */
	protected boolean copyAssetToFile(Context context, String src, String dst) {
		try {
			InputStream inputStream = context.getAssets().open(src);
			File outFile = new File(dst);
			outFile.createNewFile();
			FileOutputStream outputStream = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int byteCount = 0;

			while ((byteCount = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, byteCount);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	/**
	 * Opens the package installer view for the file at filePath in a new task.
	 */
	protected void installApk(Activity activity, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * Empty or null pay info shows a toast and dismisses the PayManager dialog, and startPay is
	 * not called.
	 */
	public void pay(OrderResponseParams orderInfo) {
		Log.d("ss33", "pay[ZhifubaoPayProxy]");
		String tos = orderInfo.getPayInfo();
		Log.d("ss33", "orderInfo.tos:"+tos);
		if (StringUtils.isEmpty(tos)) {
			Log.d("ss33", "orderInfo is null:");
			Toast.makeText(activity, activity.getString(ResourceUtils.
					getStringId(activity, "coolpad_payment_info_fail")), Toast.LENGTH_SHORT).show();
			PayManager.getInstance().dismissDialog();
		}else{
			startPay(tos);
		}
	}

	public abstract void startPay(String orderInfo);
}
