/*
 * Builds its layout and style by resource name through ResourceUtils and keeps four TextViews.
 * Callers set the texts and click handlers. The negative button stays hidden until a negative
 * handler is set.
 */
package com.zenlalio.paysdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenlalio.paysdk.utils.ResourceUtils;

/**
 * 提示对话框：标题、内容，确定与取消两个按钮。
 * 未设置取消按钮时只显示确定按钮。按钮的监听自行关闭对话框。
 */
public class InfoDialog extends Dialog {

	private TextView tittleText;
	private TextView messageText;
	private TextView positiveText;
	private TextView nagtiveText;

	public InfoDialog(Context context) {
		super(context, ResourceUtils.getStyleId(context, "coolpad_Dialog"));
		setContentView(ResourceUtils.getLayoutId(context, "coolpad_dialog_info"));
		tittleText = (TextView) findViewById(ResourceUtils.getId(context, "tittle_tv"));
		messageText = (TextView) findViewById(ResourceUtils.getId(context, "message_tv"));
		positiveText = (TextView) findViewById(ResourceUtils.getId(context, "positive_tv"));
		nagtiveText = (TextView) findViewById(ResourceUtils.getId(context, "nagtive_tv"));
		// Hidden by default, so a dialog with only a positive action shows a single button.
		nagtiveText.setVisibility(View.GONE);
	}

	public void setTittle(String tittle) {
		tittleText.setText(tittle);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setOnPositiveClick(String text, View.OnClickListener listener) {
		positiveText.setText(text);
		positiveText.setOnClickListener(listener);
	}

	/**
	 * Setting a negative handler is what reveals the button, and no call hides it again.
	 */
	public void setOnNagtiveClick(String text, View.OnClickListener listener) {
		nagtiveText.setText(text);
		nagtiveText.setOnClickListener(listener);
		nagtiveText.setVisibility(View.VISIBLE);
	}

	/**
	 * Adapts the single-method interface to a View listener; a null listener fails only when the
	 * button is clicked.
	 */
	public void setOnPositiveClick(String text, final OnPositiveClickListener listener) {
		setOnPositiveClick(text, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClicked();
			}
		});
	}

	/**
	 * Same adapter for the negative button, so this overload also makes the button visible.
	 */
	public void setOnNagtiveClick(String text, final OnNegativeClickListener listener) {
		setOnNagtiveClick(text, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClicked();
			}
		});
	}

	public interface OnPositiveClickListener {
		void onClicked();
	}

	public interface OnNegativeClickListener {
		void onClicked();
	}
}
