/*
 * Receives the Volley coupon response, parses it with CouponResponseParams and hands the fragment
 * either a list with usable flags set or a no-coupon message.
 */
package com.zenlalio.paysdk.module.coupon;

import android.util.Log;
import android.view.View;

import com.zenlalio.paysdk.response.CouponResponseParams;
import com.android.volley.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CouponsResponseListener implements Response.Listener
{
    final CouponsFragment fragment;
    private final View view;
    
    CouponsResponseListener(final CouponsFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }
    
    void handleResponse(final JSONObject json) {
        Log.d("ss12", "coupons_response:" + json.toString());
        // A response that arrives after the fragment has left its activity is dropped without
        // touching any view.
        if (this.fragment.getActivity() == null) {
            return;
        }
        final CouponResponseParams couponResponseParams = new CouponResponseParams();
        try {
            couponResponseParams.parse(json);
            final int code = couponResponseParams.getCode();
            // Set before the code check, so a late ProgressShowRunnable never shows the spinner
            // after any parsed response.
            this.fragment.dataLoaded = true;
            switch (code) {
                case 0: {
                    // A zero total, or an empty or missing list, both show the plain no-coupon
                    // text with no code.
                    if (couponResponseParams.getTotal() <= 0) {
                        this.fragment.showError("");
                        break;
                    }
                    final List<CouponsInfo> coupons = couponResponseParams.getCoupons();
                    if (coupons == null || coupons.size() <= 0) {
                        this.fragment.showError("");
                        break;
                    }
                    // Null entries keep their default false flag but stay in the list.
                    for (int i = 0; i < coupons.size(); ++i) {
                        final CouponsInfo couponsInfo = coupons.get(i);
                        if (couponsInfo != null) {
                            couponsInfo.setValiable(this.fragment.isUsable(couponsInfo));
                        }
                    }
                    this.fragment.progressLayout.setVisibility(View.GONE);
                    this.fragment.showCoupons(this.view, coupons);
                    break;
                }
                default: {
                    // Any nonzero code is appended to the message, for example "(code 3)".
                    this.fragment.showError("(code " + code + ")");
                    break;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.fragment.showError("");
        }
    }
    
    @Override
    public void onResponse(final Object response) {
        this.handleResponse((JSONObject)response);
    }
}
