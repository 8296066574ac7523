/*
 * Handles a tap on a coupon row by reading the coupon at that position from the fragment's
 * adapter. A coupon marked valid is returned to the host activity, which is then finished; any
 * other coupon shows a not-enabled toast. Either way, a non-null coupon saves a tap event with the
 * time and the user coupon id.
 */
package com.zenlalio.paysdk.module.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;

/**
 * Serves CouponsFragment and its CouponFragment.
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final CouponsFragment fragment;

    CouponItemClickListener(CouponsFragment couponFragment) {
        this.fragment = couponFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CouponsInfo couponsInfo = fragment.adapter.getCoupon(position);
        // A null coupon skips everything, including the event.
        if (couponsInfo != null) {
            if (couponsInfo.isValiable() == true) {
                Intent intent = new Intent();
                intent.putExtra("COUPONSINFO", couponsInfo);
                // Result 2002 with the coupon under "COUPONSINFO" ends the list; an unusable
                // coupon only shows a toast. This needs CouponsInfo to stay Serializable.
                fragment.getActivity().setResult(2002, intent);
                fragment.getActivity().finish();
            } else {
                Toast.makeText(fragment.getActivity(),
                        fragment.getActivity().getResources().getString(ResourceUtils.getStringId(fragment.getActivity(), "coolpad_coupon_isnotenable")),
                        Toast.LENGTH_SHORT).show();
            }
            // Still runs after finish(), which does not end this method.
            final long endTime = System.currentTimeMillis();
            final String param = "time=" + endTime + "&couponid=" + couponsInfo.getUserCouponId();
            ReportStore.getInstance(fragment.getActivity()).saveEvent("00015", param);
        }
    }

}
