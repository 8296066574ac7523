/*
 * Base activity for the pay screens. Before super.onCreate it removes the title bar and locks
 * orientation to PayFlowManager's pay mode. It registers with LifecycleNotifier on create,
 * notifies it on resume and unregisters on destroy. It also owns a ScreenOrientationListener that
 * is enabled only between onResume and onPause. Subclasses call setupStatusBarPadding after
 * setContentView to get a translucent status bar.
 */
package com.zenlalio.paysdk.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.utils.LifecycleNotifier;
import com.zenlalio.paysdk.utils.ResourceUtils;

public class BaseActivity extends Activity {

	private ScreenOrientationListener orientationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(PayFlowManager.getInstance().getPayMode());
		Log.d("kiki", "onCreate");
		// The activity is passed twice: once as the target whose orientation changes, once as the
		// sensor Context.
		orientationListener = new ScreenOrientationListener(this, this);
		super.onCreate(savedInstanceState);
		LifecycleNotifier.getInstance(this).register(this);
	}

	@Override
	protected void onResume() {
		Log.d("kiki", "onResume:");
		orientationListener.enable();
		super.onResume();
		LifecycleNotifier.getInstance(this).notifyResumed(this);
	}

	@Override
	protected void onPause() {
		// Disabling here stops sensor callbacks while the screen is not in the foreground.
		orientationListener.disable();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LifecycleNotifier.getInstance(this).unregister(this);
	}

	/**
	 * 状态栏着色
	 */
	protected void adjustForStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			FrameLayout fl_toolbar = (FrameLayout) findViewById(ResourceUtils.getId(this, "fl_toolbar"));
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// With a translucent status bar, content draws under it; top padding equal to its
			// height keeps the toolbar visible below it.
			fl_toolbar.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0);
		}
	}

	/**
	 * Call this after setContentView. The layout must contain a FrameLayout with id fl_toolbar.
	 */
	protected void setupStatusBarPadding() {
		adjustForStatusBar();
	}

	private int getStatusBarHeight(Context context) {
		int result = 0;
		// If the system dimen is not found, the id is 0 and the height stays 0, so no padding is
		// added.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
