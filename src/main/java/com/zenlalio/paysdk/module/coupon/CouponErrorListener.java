/*
 * Handles a failed coupon request by showing the fragment's empty-state text with a fixed code,
 * then saving an event with the failure time, a result of -1 and the error message.
 */
package com.zenlalio.paysdk.module.coupon;

import android.util.Log;

import com.zenlalio.paysdk.utils.ReportStore;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CouponErrorListener implements Response.ErrorListener {

    final CouponFragment fragment;

    CouponErrorListener(CouponFragment couponFragment) {
        this.fragment = couponFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showError("(code 2002)");
        final long endTime = System.currentTimeMillis();
        // A null error message is still concatenated and is written as "null".
        final String param = "time=" + endTime + "&result=" + -1
                + "&errormsg=" + error.getMessage();
        ReportStore.getInstance(fragment.getActivity()).saveEvent("00014", param);
        Log.d("ss12", "coupons_error:" + error.getMessage());
    }

}
