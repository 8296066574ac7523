/*
 * Callback pair PricingProxy uses to pass on parsed pricing or a Volley error.
 */
package com.zenlalio.paysdk.proxy;

import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.android.volley.VolleyError;

public interface PricingCallback {
	
	void onPricingSuccess(PricingResponseParams result);
	
	void onPricingError(VolleyError error);

}
