package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Logs the error message. Nothing further runs for this request.
 */
class InitMessageErrorListener  implements ErrorListener{
	final InitMessageProxy proxy;

	public InitMessageErrorListener(InitMessageProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("ss11", "error.getMessage():"+error.getMessage());
	}

}
