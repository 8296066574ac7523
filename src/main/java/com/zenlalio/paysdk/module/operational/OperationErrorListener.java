/*
 * Handles a failed activity-list request by showing the empty message with the fixed suffix (code
 * 2002). This keeps failures reported by the request library apart from non-zero return codes in a
 * parsed reply.
 */
package com.zenlalio.paysdk.module.operational;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OperationErrorListener implements Response.ErrorListener {

    final OperationFragment fragment;

    OperationErrorListener(OperationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.showEmptyMessage("(code 2002)");
        Log.d("ss12", "coupons_error:" + error.getMessage());
    }
}
