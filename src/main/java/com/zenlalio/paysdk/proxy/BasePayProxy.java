/*
 * Holds the activity, progress callback and pay type shared by payment channel proxies, and turns
 * an order response into a call of the abstract startPayment. pay2 and pay both read getPayInfo.
 * On an empty value they show a toast and dismiss a loading dialog instead of paying: pay2
 * dismisses through PayFlowManager, pay through PayManager. Two helpers copy an asset to a file
 * and open an APK file with the system installer.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.OrderResponseParams;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base for payment channels. Subclasses implement startPayment, which pay2 (and pay, startPay) calls with the order's
 * pay info.
 */
public abstract class BasePayProxy {

	protected Activity activity;
	/**
	 * Stays 0 until setPayInterface or setCallback supplies a type.
	 */
	protected int payType = 0;
	protected PayProgressCallback payInterface;


	public BasePayProxy(Activity activity) {
		this.activity = activity;

	}
	
	public void setPayInterface(PayProgressCallback payInterface, int paytype) {
		this.payInterface = payInterface;
		this.payType =  paytype;
	}

	/**
	 * Same as setPayInterface; the callback and the type are always overwritten together.
	 */
	public void setCallback(PayProgressCallback callback, int payType) {
		setPayInterface(callback, payType);
	}
	
	/**
	 * 拷贝assets中的文件到指定路径
	 * @param context
	 * @param oldPath
	 * @param newPath
	 * @return
	 */
	 protected boolean copyAssetToFile(Context context, String oldPath, String newPath) {
        // An IOException from opening, creating, reading or writing is printed and makes the
        // method return false.
        try {
        	InputStream is = context.getAssets().open(oldPath);
        	File f = new File(newPath);
        	// createNewFile does nothing when the file already exists. The FileOutputStream then
        	// truncates the file, so the asset replaces the old contents.
        	f.createNewFile();
        	FileOutputStream fos = new FileOutputStream(f);
        	byte[] buffer = new byte[1024];
        	int len;
                // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
                // stream.
                while ((len = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                }
                fos.close();
                is.close();
                return true;
        	
        } catch (IOException e) {
                e.printStackTrace();
                return false;
        }
    }
	 
	 /**
	 * 安装APK
	 * @param activity
	 * @param apkPath
	 */
    protected void installApk(Activity activity, String apkPath) {
		Intent intent =new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer screen start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String uriString = "file://" + apkPath;
		// The Android package MIME type makes the system route this file URI to an app that
		// installs packages.
		intent.setDataAndType(Uri.parse(uriString), "application/vnd.android.package-archive");
		activity.startActivity(intent);
    }


	/**
	 * 发起支付行为
	 */
	public abstract void startPayment(String string);

	/**
	 * Plain pass-through to startPayment; pay calls this one.
	 */
	public void startPay(String orderInfo) {
		startPayment(orderInfo);
	}

	/**
	 * 支付流程入口
	 * @param payParams
	 */
	public void pay2(OrderResponseParams payParams) {
		Log.d("ss33", "pay[ZhifubaoPayProxy]");
		String orderInfo = payParams.getPayInfo();

		Log.d("ss33", "orderInfo.isEmpty:" + StringUtils.isEmpty(orderInfo));
		// Empty pay info stops here. The user sees the coolpad_payment_info_fail toast, the
		// loading dialog is dismissed, and startPayment is not called.
		if(StringUtils.isEmpty(orderInfo)) {
			Log.d("ss33", "orderInfo is null:" );
			Toast.makeText(activity, activity.getString(ResourceUtils.getStringId(activity, "coolpad_payment_info_fail")), Toast.LENGTH_SHORT).show();
			PayFlowManager.getInstance().dismissLoadingDialog();
			return;
		}
		startPayment(orderInfo);


	}

	public void pay(OrderResponseParams orderInfo) {
		Log.d("ss33", "pay[ZhifubaoPayProxy]");
		String payInfo = orderInfo.getPayInfo();
		Log.d("ss33", "orderInfo.isEmpty:"+StringUtils.isEmpty(payInfo));
		if (StringUtils.isEmpty(payInfo)) {
			Log.d("ss33", "orderInfo is null:");
			Toast.makeText(activity, activity.getString(ResourceUtils.
					getStringId(activity, "coolpad_payment_info_fail")), Toast.LENGTH_SHORT).show();
			// Unlike pay2, this path dismisses the dialog through PayManager, and the non-empty
			// case pays through startPay.
			PayManager.getInstance().dismissDialog();
		}else{
			startPay(payInfo);
		}
	}

}
