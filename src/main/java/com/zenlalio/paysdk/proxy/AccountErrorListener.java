/*
 * Only logs the error message of a failed account request; the proxy's fields and the stored
 * access info are left unchanged.
 */
package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class AccountErrorListener implements ErrorListener {
	final AccountProxy proxy ;
	AccountErrorListener(AccountProxy proxy){
		this.proxy = proxy;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("sstp", "error:"+error.getMessage());
	}

}
