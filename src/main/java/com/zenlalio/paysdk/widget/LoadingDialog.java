/*
 * Dialog built from the coolpad_Dialog style and the coolpad_dialog_loading layout, both looked up
 * by name; only its message text is exposed.
 */
package com.zenlalio.paysdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenlalio.paysdk.utils.ResourceUtils;

/**
 * 加载对话框：转动的进度圈和一行提示。显示中也可更换提示。
 */
public class LoadingDialog extends Dialog {

	private TextView messageText;

	public LoadingDialog(Context context) {
		super(context, ResourceUtils.getStyleId(context, "coolpad_Dialog"));
		setContentView(ResourceUtils.getLayoutId(context, "coolpad_dialog_loading"));
		messageText = (TextView) findViewById(ResourceUtils.getId(context, "message_tv"));
	}

	/**
	 * Takes effect at once on the TextView, even while the dialog is showing.
	 */
	public void setMessage(String message) {
		messageText.setText(message);
	}
}
