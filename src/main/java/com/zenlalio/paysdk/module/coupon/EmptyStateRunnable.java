package com.zenlalio.paysdk.module.coupon;

import android.view.View;

import com.zenlalio.paysdk.utils.ResourceUtils;

/**
 * The delayed half of showError: it hides the spinner and shows the no-coupon text plus the error
 * suffix. The activity is read when it runs; once the user has left there is none, and it does
 * nothing.
 */
class EmptyStateRunnable implements Runnable
{
    final CouponsFragment fragment;
    private final String error;
    
    EmptyStateRunnable(final CouponsFragment fragment, final String error) {
        this.fragment = fragment;
        this.error = error;
    }
    
    @Override
    public void run() {
        if (this.fragment.getActivity() == null) {
            return;
        }
        this.fragment.progressWheel.setVisibility(View.GONE);
        this.fragment.loadText.setText(this.fragment.getActivity().getResources().getString(
                ResourceUtils.getStringId(this.fragment.getActivity(), "coolpad_coupon_none")) + this.error);
    }
}
