/*
 * Volley error callback for head icon image requests; it only logs the error message and leaves
 * the view and the loader untouched.
 */
package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HeadIconErrorListener implements Response.ErrorListener {
    final HeadIconLoader loader;

    HeadIconErrorListener(final HeadIconLoader headIconLoader) {
        loader = headIconLoader;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        Log.d("sstp", "error:" + volleyError.getMessage());
    }
}
