/*
 * Links a pricing request back to GetOrderProxy: a pricing result reruns the proxy's execute, and
 * a pricing error is logged and passed on to the proxy's onError.
 */
package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.android.volley.VolleyError;

class GetOrderPricingCallback implements PricingCallback {

    final GetOrderProxy proxy;

    GetOrderPricingCallback(GetOrderProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onPricingSuccess(PricingResponseParams response) {
        // The response argument is not used; only execute is called.
        proxy.execute();
    }

    @Override
    public void onPricingError(VolleyError error) {
        Log.d("ss77", "error:" + error.getMessage());
        proxy.onError(error);
    }

}
