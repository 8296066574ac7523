package com.zenlalio.paysdk.module.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenlalio.paysdk.utils.ResourceUtils;

class CouponItemClickListener implements AdapterView.OnItemClickListener
{
    final CouponsFragment fragment;
    
    CouponItemClickListener(final CouponsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final CouponsInfo coupon = this.fragment.adapter.getCoupon(position);
        if (coupon != null) {
            // Only usable coupons are returned to the calling activity, under the extra
            // "COUPONSINFO" with result code 2002. This needs CouponsInfo to stay Serializable.
            if (coupon.isValiable()) {
                final Intent intent = new Intent();
                intent.putExtra("COUPONSINFO", coupon);
                this.fragment.getActivity().setResult(2002, intent);
                this.fragment.getActivity().finish();
            }
            else {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getResources().getString(ResourceUtils.getStringId(this.fragment.getActivity(), "coolpad_coupon_isnotenable")), 0).show();
            }
        }
    }
}
