/*
 * Receives the outcome of a payment as one CoolPayResult.
 */
package com.zenlalio.paysdk.payinterface;

import com.zenlalio.paysdk.beens.CoolPayResult;

public interface IPayResult {
	 void onResult(CoolPayResult result);
}
