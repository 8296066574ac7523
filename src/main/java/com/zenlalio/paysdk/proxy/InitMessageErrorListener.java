/*
 * Volley error callback for the SDK init request. It only logs the error message; the proxy it
 * holds is not used.
 */
package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InitMessageErrorListener implements Response.ErrorListener {
    final InitMessageProxy proxy;

    InitMessageErrorListener(final InitMessageProxy initMessageProxy) {
        proxy = initMessageProxy;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        Log.d("ss11", "error.getMessage():" + volleyError.getMessage());
    }
}
