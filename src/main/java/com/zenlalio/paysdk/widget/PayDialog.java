/*
 * Dialog window that loads the pay layout and forwards back-key presses to the Activity that owns
 * it.
 */
package com.zenlalio.paysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.zenlalio.paysdk.utils.ResourceUtils;

/**
 * 对话框样式的收银台窗口：内容是 coolpad_dialog_pay，
 * 由宿主 CoolPayActivityDialog（MainView）和 MainPresenter 填充。
 */
public class PayDialog extends Dialog {

	private final Activity activity;

	public PayDialog(Activity activity) {
		super(activity, ResourceUtils.getStyleId(activity, "coolpad_Dialog"));
		this.activity = activity;
		setContentView(ResourceUtils.getLayoutId(activity, "coolpad_dialog_pay"));
	}

	/**
	 * 返回键交给收银台处理（弹出放弃支付提示）。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The host Activity's return value decides whether the press counts as handled; other
			// keys keep the default dialog handling.
			return activity.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
