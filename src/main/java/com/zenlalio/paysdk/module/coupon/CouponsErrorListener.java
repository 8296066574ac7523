/*
 * Reports a failed coupon request to the fragment as the no-coupon message with a fixed 2002 code,
 * and logs the Volley error message.
 */
package com.zenlalio.paysdk.module.coupon;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CouponsErrorListener implements Response.ErrorListener
{
    final CouponsFragment fragment;
    
    CouponsErrorListener(final CouponsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        this.fragment.showError("(code 2002)");
        Log.d("ss12", "coupons_error:" + volleyError.getMessage());
    }
}
