/*
 * Handles a failed ActivityInfoRequest for ActivityListFragment. It shows the empty message with
 * the suffix (code 2002), then records event 00009 with result=-1 and the Volley error message.
 * showList records the same event with result=0.
 */
package com.zenlalio.paysdk.module.operational;

import android.util.Log;

import com.zenlalio.paysdk.utils.ReportStore;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class CouponErrorListener implements ErrorListener {
    final ActivityListFragment fragment;

    CouponErrorListener(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.showEmptyMessage("(code 2002)");
        long exitTime = System.currentTimeMillis();
        String data = "time="+exitTime+"&result="+-1+"&errormsg="+volleyError.getMessage();
        ReportStore.getInstance(fragment.getActivity()).saveEvent("00009",data);
        Log.d("ss12","coupons_error:"+volleyError.getMessage());
    }
}
