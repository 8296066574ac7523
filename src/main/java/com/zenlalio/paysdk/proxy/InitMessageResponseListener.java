/*
 * Volley success listener for the init request. It logs the JSON reply and passes it to the
 * proxy's onSuccess, which stores the config and starts the session request.
 */
package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class InitMessageResponseListener implements Response.Listener<JSONObject> {
    final InitMessageProxy proxy;

    InitMessageResponseListener(final InitMessageProxy initMessageProxy) {
        proxy = initMessageProxy;
    }

    public void onInitResponse(final JSONObject response) {
        Log.d("ss11", "response[InitMessageProxy]:" + response);

        proxy.onSuccess(response);
    }

    @Override
    public void onResponse(final JSONObject response) {
        onInitResponse(response);
    }
}
