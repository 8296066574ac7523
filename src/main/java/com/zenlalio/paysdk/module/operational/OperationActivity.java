/*
 * Host screen that picks which page to show from the action of the intent that launched it. After
 * the layout and status-bar padding are set up, the action chooses a title and a fragment, and the
 * fragment is added to the container view only once. An unknown action shows an error toast
 * instead.
 */
package com.zenlalio.paysdk.module.operational;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlalio.paysdk.module.base.BaseActivity;
import com.zenlalio.paysdk.module.coupon.CouponFragment;
import com.zenlalio.paysdk.utils.ResourceUtils;

public class OperationActivity extends BaseActivity {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "coolpad_activity_operation"));
        this.setupStatusBarPadding();
        this.handleIntent();
    }

    /**
     * A missing intent, or a null or empty action, leaves the screen with no title, no fragment
     * and no back-button handler.
     */
    private void handleIntent() {
        Intent intent = this.getIntent();
        if(intent == null) {
            return;
        }
        String action = intent.getAction();
        if(action == null || "".equals(action)) {
            return;
        }
        this.bindBackButton(action);
        int containerView = ResourceUtils.getId(this, "container");
        Log.d("ao", "container:" + this.container);
        // A zero id means the container view was not resolved, so no title is set and no fragment
        // is added.
        if(containerView != 0) {
            // The operation action shows the activity list and the coupon action shows the coupon
            // page; each sets its own title text before the fragment is added.
            if("com.zenlalio.paysdk.into.operation".equals(action)) {
                this.setTitle(this.getResources().getString(ResourceUtils.getStringId(this, "coolpad_operation")));
                this.addFragment(containerView, new ActivityListFragment());
            } else if("com.zenlalio.paysdk.into.coupon".equals(action)) {
                this.setTitle(this.getResources().getString(ResourceUtils.getStringId(this, "coolpad_coupon_name")));
                this.addFragment(containerView, new CouponFragment());
            } else {
                Toast.makeText(this, this.getResources().getString(ResourceUtils.getStringId(this, "coolpad_error_message")), Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void bindBackButton(String action) {
        // Tapping the back area finishes this activity.
        RelativeLayout backButton = (RelativeLayout)findViewById(ResourceUtils.getId(this, "back_re"));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Sets the text of the layout's own title view, not the window title.
     */
    private void setTitle(String title) {
        TextView titleView = (TextView)findViewById(ResourceUtils.getId(this, "tittle_tv"));
        titleView.setText(title);
    }

    private void addFragment(int containerView, Fragment fragment) {
        FragmentManager fm = this.getFragmentManager();
        // After a rotation or a restore the fragment is already back in its container.
        if(fm.findFragmentById(containerView) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerView, fragment);
        ft.commit();
    }
}
