package com.zenlalio.paysdk.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.utils.ResourceUtils;

/**
 * Base for the SDK screens. It locks the orientation to PayManager's pay state and lets the sensor
 * listener adjust it while the screen is resumed.
 */
public class BaseActivity extends Activity {
    private ActivityOrientationListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// A window feature must be requested before any content is set, so this runs ahead of
    	// super.onCreate and the subclass's setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setRequestedOrientation(PayManager.getInstance().getPayState());
    	Log.d("kiki", "onCreate");
    	orientationListener = new ActivityOrientationListener(this,this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Log.d("kiki", "onResume:");
        // The sensor is only listened to between onResume and onPause, so a paused screen is never
        // rotated.
        orientationListener.enable();
        super.onResume();
    }

    @Override
    protected void onPause() {
    	orientationListener.disable();
        super.onPause();
    }

    /**
     * Call this after setContentView. The layout must contain a FrameLayout with id fl_toolbar. On
     * API 19 and up the status bar turns translucent and the toolbar is pushed down by the status
     * bar height.
     */
    protected void setupStatusBarPadding() {
        // 半透明状态栏,工具栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= 19) {
            FrameLayout topLayout = (FrameLayout) findViewById(ResourceUtils.getId(BaseActivity.this,"fl_toolbar"));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            topLayout.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0);
        }
    }
    
    /**
     * Returns 0 when the platform has no status_bar_height dimen.
     */
    private int getStatusBarHeight(Context cp){
		int result = 0;
		int resourceId = cp.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = cp.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
